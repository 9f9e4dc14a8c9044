/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): a rewarded video that plays to
 * its end, is rewarded and then closes. Every preload succeeds, reported on the main thread.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private AppLovinAd m_ready;
	private AppLovinAd m_showing;
	private AppLovinAdDisplayListener m_displayListener;

	private AppLovinIncentivizedInterstitial() {
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	/**
	 * Unlike the AppLovin SDK, which loads over the network and can report failedToReceiveAd,
	 * every preload here succeeds with a new empty ad posted to the main thread.
	 */
	public void preload(final AppLovinAdLoadListener listener) {
		m_handler.post(new Runnable() {
			public void run() {
				m_ready = new AppLovinAd() {};
				listener.adReceived(m_ready);
			}
		});
	}

	public boolean isAdReadyToDisplay() {
		return m_ready != null;
	}

	public void show(Context context, final AppLovinAdRewardListener rewardListener,
			final AppLovinAdVideoPlaybackListener playbackListener,
			AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
		if (m_ready == null)
			return;
		final AppLovinAd ad = m_ready;
		m_ready = null;
		m_showing = ad;
		m_displayListener = displayListener;
		m_handler.post(new Runnable() {
			public void run() {
				m_displayListener.adDisplayed(ad);
				playbackListener.videoPlaybackBegan(ad);
				playbackListener.videoPlaybackEnded(ad, 100.0, true);
				rewardListener.userRewardVerified(ad, new HashMap<String, String>());
			}
		});
		m_handler.post(new Runnable() {
			public void run() {
				dismiss();
			}
		});
	}

	/** Closes the video that is showing, if any. */
	public void dismiss() {
		if (m_showing == null)
			return;
		AppLovinAd ad = m_showing;
		m_showing = null;
		m_displayListener.adHidden(ad);
	}
}
