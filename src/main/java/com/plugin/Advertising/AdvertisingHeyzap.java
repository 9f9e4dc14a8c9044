/*
 * Wraps Heyzap interstitial and incentivized video ads in a singleton configured from Android
 * resources. Initializate starts the SDK, registers three listeners and auto-fetches each enabled
 * format unless auto-fetch is disabled. Show and Fetch remember the caller's event sink, and the
 * listeners turn SDK callbacks into EventResult types on those sinks. Each format keeps a finished
 * flag that decides whether a hide reports Skipped before Closed. Interstitials are throttled to
 * one every 180 seconds after the last shown one.
 */
package com.plugin.Advertising;

import android.util.Log;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.heyzap.sdk.ads.InterstitialAd;
import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;
import com.plugin.Advertising.Interfaces.IAdvertisingVideo;
import com.plugin.android.R;

import java.util.Date;

public class AdvertisingHeyzap implements IAdvertising,
		IAdvertisingInterstitial, IAdvertisingVideo {
	private static AdvertisingHeyzap m_instance = null;
	protected boolean actived = false;
	/**
	 * Overwritten in the constructor from resources.
	 */
	protected String HeyZapId = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
	protected boolean disabledAutomaticFetchInterstitial = false;
	protected boolean disabledAutomaticFetchVideo = false;
	protected boolean enabledInterstitial = false;
	protected boolean enabledVideo = false;
	private boolean m_initializer = false;
	// Event
	private IAdvertisingEvent m_eventAdvertising, m_eventInterstitial,
			m_eventVideo = null;
	/**
	 * Stamped by the interstitial onShow; while null, the first show is not throttled.
	 */
	private Date m_time = null;
	/**
	 * Copied from the instance fields on each Initializate call made before initialization, and
	 * read by the listeners' onHide refetch. Setter calls after that do not change refetch
	 * behaviour.
	 */
	private static boolean s_disabledAutomaticFetchInterstitial = false;
	private static boolean s_disabledAutomaticFetchVideo = false;
	/**
	 * Set when a click or completion is reported, read and cleared by onHide to choose Skipped.
	 */
	private static boolean m_finishedInterstitial = false;
	private static boolean m_finishedVideo = false;

	private AdvertisingHeyzap() {
		actived = Advertising.getContext().getResources()
				.getBoolean(R.bool.Heyzap_Actived);
		HeyZapId = Advertising.getContext().getResources()
				.getString(R.string.Heyzap_Id);
		disabledAutomaticFetchInterstitial = Advertising.getContext()
				.getResources()
				.getBoolean(R.bool.Heyzap_DisabledAutomaticFetchInterstitial);
		disabledAutomaticFetchVideo = Advertising.getContext().getResources()
				.getBoolean(R.bool.Heyzap_DisabledAutomaticFetchVideo);
		enabledInterstitial = Advertising.getContext().getResources()
				.getBoolean(R.bool.Heyzap_EnabledInterstitial);
		enabledVideo = Advertising.getContext().getResources()
				.getBoolean(R.bool.Heyzap_EnabledVideo);
	}

	public static AdvertisingHeyzap getInstance() {
		if (m_instance == null) {
			synchronized (AdvertisingHeyzap.class) {
				if (m_instance == null) {
					m_instance = new AdvertisingHeyzap();
				}
			}
		}
		return m_instance;
	}

	@Override
	public boolean getActived() {
		return actived;
	}

	@Override
	public void setActived(boolean value) {
		actived = value;
	}

	@Override
	public void Initializate(IAdvertisingEvent e) {
		// Stored even when already initialized, so the latest caller receives interstitial
		// availability.
		m_eventAdvertising = e;
		if (isInitializer() == false) {
			s_disabledAutomaticFetchInterstitial = disabledAutomaticFetchInterstitial;
			s_disabledAutomaticFetchVideo = disabledAutomaticFetchVideo;
			if (actived) {
				Log.d("Advertising", "AdvertisingHeyzap::Initializate()");
				HeyzapAds.start(HeyZapId, Advertising.getAcivity(), 25);
				InterstitialAd.setOnStatusListener(listenerInterstitial);
				IncentivizedAd.setOnStatusListener(listenerIncentivized);
				IncentivizedAd
						.setOnIncentiveResultListener(listenerIncentivizedResult);
				// Set before the auto-fetches so the availability checks ask the SDK instead of
				// returning false.
				m_initializer = true;
				if (!s_disabledAutomaticFetchInterstitial
						&& enabledInterstitial) {
					// Passing null keeps whatever sink was already stored.
					FetchInterstitial(null);
				}
				if (!s_disabledAutomaticFetchVideo && enabledVideo) {
					FetchVideo(null);
				}
			}
		}
	}

	@Override
	public boolean isInitializer() {
		return m_initializer;
	}

	@Override
	public boolean getEnabledInterstitial() {
		return enabledInterstitial;
	}

	@Override
	public void setEnabledInterstitial(boolean enabledInterstitial) {
		this.enabledInterstitial = enabledInterstitial;
	}

	@Override
	public boolean getDisabledAutomaticFetchInterstitial() {
		return disabledAutomaticFetchInterstitial;
	}

	@Override
	public void setDisabledAutomaticFetchInterstitial(
			boolean disabledAutomaticFetchInterstitial) {
		this.disabledAutomaticFetchInterstitial = disabledAutomaticFetchInterstitial;
	}

	@Override
	public boolean ShowInterstitial(IAdvertisingEvent e) {
		if (e != null) {
			m_eventInterstitial = e;
		}
		if (isAvailableInterstitial()) {
			// Nothing shown yet, so no throttle applies.
			if (m_time == null) {
				InterstitialAd.display(Advertising.getAcivity());
				return true;
			} else {
				Date now = new Date(System.currentTimeMillis());
				// Example: shown at t, called at t+120s gives 120000, not above 180000, so Failed
				// is reported and false returned; at t+200s it displays.
				if (now.getTime() - m_time.getTime() > 180000) {
					InterstitialAd.display(Advertising.getAcivity());
					return true;
				} else {
					if (m_eventInterstitial != null) {
						m_eventInterstitial.CallbackResult(new EventResult(
								EventTypes.Failed, this));
					}
				}
			}
		} else if (m_eventInterstitial != null) {
			m_eventInterstitial.CallbackResult(new EventResult(
					EventTypes.Failed, this));
		}
		// Reached on both failure paths, whether or not a sink was told.
		return false;
	}

	@Override
	public void FetchInterstitial(IAdvertisingEvent e) {
		if (e != null) {
			m_eventInterstitial = e;
		}
		// Fetches only when nothing is ready; unlike FetchVideo, an ad that is already ready gets
		// no FetchSuccess callback.
		if (!isAvailableInterstitial()) {
			InterstitialAd.fetch();
		}
	}

	@Override
	public boolean isAvailableInterstitial() {
		// Before initialization this reports false without querying the SDK.
		if (m_initializer) {
			return InterstitialAd.isAvailable();
		}
		return false;
	}

	@Override
	public boolean getEnabledVideo() {
		return enabledVideo;
	}

	@Override
	public void setEnabledVideo(boolean enabledVideo) {
		this.enabledVideo = enabledVideo;
	}

	@Override
	public boolean getDisabledAutomaticFetchVideo() {
		return disabledAutomaticFetchVideo;
	}

	@Override
	public void setDisabledAutomaticFetchVideo(boolean disabledAutomaticFetchVideo) {
		this.disabledAutomaticFetchVideo = disabledAutomaticFetchVideo;
	}

	@Override
	public boolean ShowVideo(IAdvertisingEvent e) {
		if (e != null) {
			m_eventVideo = e;
		}
		if (isAvailableVideo()) {
			IncentivizedAd.display(Advertising.getAcivity());
			return true;
		} else if (m_eventVideo != null) {
			m_eventVideo.CallbackResult(new EventResult(EventTypes.Failed,
					this));
		}
		return false;
	}

	@Override
	public void FetchVideo(IAdvertisingEvent e) {
		if (e != null) {
			m_eventVideo = e;
		}
		// When not initialized, availability is false, so this still calls fetch.
		if (!isAvailableVideo()) {
			IncentivizedAd.fetch();
		} else if (m_initializer) {
			if (m_eventVideo != null) {
				m_eventVideo.CallbackResult(new EventResult(
						EventTypes.FetchSuccess, this));
			}
		}
	}

	@Override
	public boolean isAvailableVideo() {
		if (m_initializer) {
			return IncentivizedAd.isAvailable();
		}
		return false;
	}

	private HeyzapAds.OnStatusListener listenerInterstitial = new HeyzapAds.OnStatusListener() {
		@Override
		public void onAudioStarted() {

		}

		@Override
		public void onAudioFinished() {

		}

		@Override
		public void onShow(String tag) {
			// Recorded before notifying so the throttle window starts at display time.
			m_time = new Date(System.currentTimeMillis());
			if (m_eventInterstitial != null) {
				m_eventInterstitial.CallbackResult(new EventResult(
						EventTypes.Opened, AdvertisingHeyzap.getInstance()));
			}
		}

		@Override
		public void onClick(String tag) {
			if (m_eventInterstitial != null) {
				m_eventInterstitial.CallbackResult(new EventResult(
						EventTypes.Finished, AdvertisingHeyzap.getInstance()));
				// A click counts as finishing an interstitial; the flag is set only when a sink
				// exists to be told.
				m_finishedInterstitial = true;
			}
		}

		@Override
		public void onHide(String tag) {
			// Refetch starts before the sink hears Closed, so the next ad loads while the caller
			// handles the hide.
			if (!s_disabledAutomaticFetchInterstitial) {
				FetchInterstitial(null);
			}
			if (m_eventInterstitial != null) {
				// No click since the show means the sink gets Skipped, then Closed.
				if (!m_finishedInterstitial) {
					m_eventInterstitial.CallbackResult(new EventResult(
							EventTypes.Skipped,
							AdvertisingHeyzap.getInstance()));
				}
				m_eventInterstitial.CallbackResult(new EventResult(
						EventTypes.Closed, AdvertisingHeyzap.getInstance()));
			}
			// Cleared even without a sink so the next show starts unfinished.
			m_finishedInterstitial = false;
		}

		@Override
		public void onFailedToShow(String tag) {
			if (m_eventInterstitial != null) {
				m_eventInterstitial.CallbackResult(new EventResult(
						EventTypes.Failed, AdvertisingHeyzap.getInstance()));
			}
		}

		@Override
		public void onAvailable(String tag) {
			// Notifies both the Initializate sink and the interstitial sink, which may be the same
			// object and then hear it twice.
			if (m_eventAdvertising != null) {
				m_eventAdvertising.CallbackResult(new EventResult(
						EventTypes.FetchSuccess,
						AdvertisingHeyzap.getInstance()));
			}
			if (m_eventInterstitial != null) {
				m_eventInterstitial.CallbackResult(new EventResult(
						EventTypes.FetchSuccess,
						AdvertisingHeyzap.getInstance()));
			}
		}

		@Override
		public void onFailedToFetch(String tag) {
			if (m_eventInterstitial != null) {
				m_eventInterstitial.CallbackResult(new EventResult(
						EventTypes.FetchFailed, AdvertisingHeyzap.getInstance()));
			}
		}
	};

	private HeyzapAds.OnStatusListener listenerIncentivized = new HeyzapAds.OnStatusListener() {
        @Override
        public void onAudioStarted() {

        }
        @Override
        public void onAudioFinished() {

        }
        @Override
		public void onAvailable(String tag) {
			if (m_eventVideo != null) {
				m_eventVideo.CallbackResult(new EventResult(
						EventTypes.FetchSuccess, AdvertisingHeyzap.getInstance()));
			}
		}

		@Override
		public void onClick(String tag) {
			if (m_eventVideo != null) {
				// Set before the callback here, so a sink that inspects state sees the video as
				// finished.
				m_finishedVideo = true;				
				m_eventVideo.CallbackResult(new EventResult(
						EventTypes.Finished, AdvertisingHeyzap.getInstance()));
			}
		}

		@Override
		public void onFailedToFetch(String tag) {
			if (m_eventVideo != null) {
				m_eventVideo.CallbackResult(new EventResult(
						EventTypes.FetchFailed, AdvertisingHeyzap.getInstance()));
			}
		}

		@Override
		public void onFailedToShow(String tag) {
			if (m_eventVideo != null) {
				m_eventVideo.CallbackResult(new EventResult(
						EventTypes.Failed, AdvertisingHeyzap.getInstance()));
			}
		}

		@Override
		public void onHide(String tag) {
			// Uses the static snapshot taken in Initializate, not the current instance field.
			if (!s_disabledAutomaticFetchVideo) {
				FetchVideo(null);
			}
			if (m_eventVideo != null) {
				// Without a click or a completion the close is reported as Skipped first.
				if (!m_finishedVideo) {
					m_eventVideo.CallbackResult(new EventResult(
							EventTypes.Skipped,
							AdvertisingHeyzap.getInstance()));
				}
				m_eventVideo.CallbackResult(new EventResult(
						EventTypes.Closed, AdvertisingHeyzap.getInstance()));
			}
			m_finishedVideo = false;
		}

		@Override
		public void onShow(String tag) {
			if (m_eventVideo != null) {
				m_eventVideo.CallbackResult(new EventResult(EventTypes.Opened,
						AdvertisingHeyzap.getInstance()));
			}
		}
	};

	/**
	 * Completion marks the video finished, so a following onHide sends only Closed. Incompletion
	 * reports Failed and leaves the flag false, so a following onHide adds Skipped before Closed.
	 */
	private HeyzapAds.OnIncentiveResultListener listenerIncentivizedResult = new HeyzapAds.OnIncentiveResultListener() {
		@Override
		public void onComplete(String tag) {
			if (m_eventVideo != null) {
				m_eventVideo.CallbackResult(new EventResult(
						EventTypes.Finished, AdvertisingHeyzap.getInstance()));
				m_finishedVideo = true;				
			}
		}

		@Override
		public void onIncomplete(String tag) {
			if (m_eventVideo != null) {
				m_eventVideo.CallbackResult(new EventResult(
						EventTypes.Failed, AdvertisingHeyzap.getInstance()));
			}
		}
	};

	@Override
	public int getId() {
		return Advertising.HEYZAP;
	}
}
