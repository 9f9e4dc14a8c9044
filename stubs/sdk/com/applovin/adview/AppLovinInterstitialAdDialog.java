/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): shows the preloaded
 * interstitial, which is displayed and then hidden by the user at once, without a click.
 */
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAdDialog {
	/** Reported when show() finds no preloaded ad. */
	private static final int NO_FILL = 204;

	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private final AppLovinSdk m_sdk;
	private AppLovinAdDisplayListener m_displayListener;
	private AppLovinAdLoadListener m_loadListener;

	AppLovinInterstitialAdDialog(AppLovinSdk sdk) {
		m_sdk = sdk;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		m_displayListener = listener;
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		m_loadListener = listener;
	}

	/** No click happens on the stand-in's ads. */
	public void setAdClickListener(AppLovinAdClickListener listener) {
	}

	/** The stand-in's interstitials play no video. */
	public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
	}

	public void show() {
		final AppLovinAd ad = m_sdk.getAdService().takePreloadedAd(AppLovinAdSize.INTERSTITIAL);
		m_handler.post(new Runnable() {
			public void run() {
				if (ad == null) {
					// AppLovin uses the same code, 204, for no fill.
					m_loadListener.failedToReceiveAd(NO_FILL);
					return;
				}
				m_displayListener.adDisplayed(ad);
			}
		});
		if (ad != null) {
			m_handler.post(new Runnable() {
				public void run() {
					m_displayListener.adHidden(ad);
				}
			});
		}
	}
}
