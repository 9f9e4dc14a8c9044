/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): every load succeeds; a shown ad is
 * opened and then closed by the user at once, without a click. Callbacks come on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private String m_adUnitId;
	private AdListener m_listener;
	private boolean m_loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d("InterstitialAd", "loadAd " + m_adUnitId + " " + request);
		m_handler.post(new Runnable() {
			public void run() {
				m_loaded = true;
				m_listener.onAdLoaded();
			}
		});
	}

	public boolean isLoaded() {
		return m_loaded;
	}

	public void show() {
		if (!m_loaded)
			return;
		m_loaded = false;
		m_handler.post(new Runnable() {
			public void run() {
				m_listener.onAdOpened();
			}
		});
		m_handler.post(new Runnable() {
			public void run() {
				m_listener.onAdClosed();
			}
		});
	}
}
