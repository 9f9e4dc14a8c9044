/*
 * Adapts the plugin's Offerwall class to the interstitial advertising interface as a lazily
 * created singleton configured from Android resources. Initializate builds the Offerwall with the
 * host activity and a listener, then fetches unless auto-fetch is disabled. Show and Fetch
 * remember the caller's event sink and delegate to the Offerwall. The listener maps each Offerwall
 * callback onto that single sink as an EventResult, and on open and finish also sends a Google
 * Analytics event through the tracker from Analytics. Nothing is shown or fetched until
 * Initializate has run while actived is true.
 */
package com.plugin.Advertising;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;
import com.plugin.Offerwall.IOfferwallListener;
import com.plugin.Offerwall.Offerwall;
import com.plugin.android.R;

public class AdvertisingOfferwall implements IAdvertising, IAdvertisingInterstitial {
	private static AdvertisingOfferwall m_instance = null;
	protected boolean actived = false;
	protected boolean disabledAutomaticFetchInterstitial = false;
	protected boolean enabledInterstitial = false;
	/**
	 * Once true, Initializate does nothing more, so the Offerwall is built at most once per
	 * instance.
	 */
	private boolean m_initializer = false;
	//Event
	private IAdvertisingEvent m_eventInterstitial = null;
	/**
	 * Null until Initializate runs while actived is true; the fetch and availability paths check
	 * for null.
	 */
	private Offerwall m_offerwall = null;
			
	private AdvertisingOfferwall() {
		actived = Advertising.getContext().getResources().
				getBoolean(R.bool.Offerwall_Actived);
		disabledAutomaticFetchInterstitial = Advertising.getContext().
				getResources().getBoolean(R.bool.Offerwall_DisabledAutomaticFetchInterstitial);
		enabledInterstitial =  Advertising.getContext().
				getResources().getBoolean(R.bool.Offerwall_EnabledInterstitial);
	}
	
	public static AdvertisingOfferwall getInstance() {
		if (m_instance == null) {
			synchronized (AdvertisingOfferwall.class) {
                if (m_instance == null) {
                	m_instance = new AdvertisingOfferwall();
                }
			}
		}
		return m_instance;
	}
	
	@Override
	public int getId() {
		return Advertising.OFFERWALL;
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
		if (isInitializer() == false && actived) {
			Log.d("Advertising", "AdvertisingOfferwall::Initializate()");
			// The listener is passed at construction so callbacks from the first fetch reach the
			// sink.
			m_offerwall = new Offerwall(eventOfferwall, Advertising.getAcivity());
			m_initializer = true;
			// Reads the instance field, so a setter call made before Initializate decides whether
			// this first fetch happens.
			if (!disabledAutomaticFetchInterstitial) {
				m_offerwall.fetch();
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
	public void setDisabledAutomaticFetchInterstitial(boolean disabledAutomaticFetchInterstitial) {
		this.disabledAutomaticFetchInterstitial = disabledAutomaticFetchInterstitial;
	}

	@Override
	public boolean ShowInterstitial(IAdvertisingEvent e) {		
		if (e!=null) {
			m_eventInterstitial = e;
		}
		// True here implies m_offerwall is non-null, so show() cannot run before initialization.
		if (isAvailableInterstitial()) {
			m_offerwall.show();
			return true;
		} else if (m_eventInterstitial!=null) {
			// Reports Failed only when some sink has been stored by this or an earlier call.
			m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed, this));
		}
		return false;
	}

	@Override
	public void FetchInterstitial(IAdvertisingEvent e) {
		if (e!=null) {
			m_eventInterstitial = e;
		}
		if (!isAvailableInterstitial()) {
			// Before initialization this does nothing and no callback is sent.
			if (m_offerwall != null) {
				m_offerwall.fetch();
			}
		}
		else if (m_initializer) {
			if (m_eventInterstitial!=null) {
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, this));
			}
		}
	}

	@Override
	public boolean isAvailableInterstitial() {
		// setActived(false) after initialization makes this false, so ShowInterstitial fails and
		// FetchInterstitial fetches again.
		if (m_initializer && actived && m_offerwall!=null) {
			return m_offerwall.isAvailable();
		}
		return false;
	}

	//Add event offerwall
	private IOfferwallListener eventOfferwall = new IOfferwallListener(){

		@Override
		public void onFetchFailed() {
			if (m_eventInterstitial!=null) {
				// Every callback goes to the one stored sink, so only the most recent caller to
				// pass a sink hears about it.
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchFailed, AdvertisingOfferwall.getInstance()));
			}
			
		}

		@Override
		public void onFetchSuccess() {
			if (m_eventInterstitial!=null) {
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingOfferwall.getInstance()));
			}
			
		}

		@Override
		public void onFailed() {
			if (m_eventInterstitial!=null) {
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed, AdvertisingOfferwall.getInstance()));
			}
			
		}

		@Override
		public void onOpened() {
			if (m_eventInterstitial!=null) {
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Opened, AdvertisingOfferwall.getInstance()));
			}
			// The analytics hit is sent whether or not a sink is stored.
			Tracker t = Analytics.getInstance().getTracker();	 
			// Send an event hit.
			t.send(new HitBuilders.EventBuilder()
			      .setCategory("UX")
			      .setAction("Offerwall open")
			      .setLabel("Offerwall open")
			      .set("Offerwall", "Offerwall open")
			      .build());
			
		}

		@Override
		public void onSkipped() {
			if (m_eventInterstitial!=null) {
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Skipped, AdvertisingOfferwall.getInstance()));
			}
			
		}

		@Override
		public void onFinished() {
			if (m_eventInterstitial!=null) {
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Finished, AdvertisingOfferwall.getInstance()));
			}	
			// A finish is tracked as a click on an install, sent after the sink has been told.
			Tracker t = Analytics.getInstance().getTracker();	 
			// Send an event hit.
			t.send(new HitBuilders.EventBuilder()
			      .setCategory("UX")
			      .setAction("Offerwall click install")
			      .setLabel("Offerwall click install")
			      .set("Offerwall","Offerwall click install")
			      .build());
			
		}

		@Override
		public void onClosed() {
			// Closed is reported on its own; whether Skipped or Finished comes before it depends
			// on which callbacks the Offerwall makes.
			if (m_eventInterstitial!=null) {
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Closed, AdvertisingOfferwall.getInstance()));
			}	
			
		}
		
	};
	
}
