/*
 * Stand-in for Audience Network (an ad service, not rebuilt): every load succeeds; a shown
 * interstitial is displayed and then dismissed by the user at once, without a click. Callbacks
 * come on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {
	private static final int NO_AD_LOADED = 1001;

	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private final String m_placementId;
	private InterstitialAdListener m_listener;
	private boolean m_loaded = false;

	public InterstitialAd(Context context, String placementId) {
		m_placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		m_listener = listener;
	}

	public void loadAd() {
		Log.d("InterstitialAd", "loadAd " + m_placementId);
		m_handler.post(new Runnable() {
			public void run() {
				m_loaded = true;
				m_listener.onAdLoaded(InterstitialAd.this);
			}
		});
	}

	public boolean isAdLoaded() {
		return m_loaded;
	}

	public boolean show() {
		if (!m_loaded) {
			m_listener.onError(this, new AdError(NO_AD_LOADED, "No ad is loaded."));
			return false;
		}
		m_loaded = false;
		m_handler.post(new Runnable() {
			public void run() {
				m_listener.onInterstitialDisplayed(InterstitialAd.this);
			}
		});
		m_handler.post(new Runnable() {
			public void run() {
				m_listener.onInterstitialDismissed(InterstitialAd.this);
			}
		});
		return true;
	}
}
