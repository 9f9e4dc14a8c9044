/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): a banner view. Every load succeeds
 * and is reported as loaded on the main thread; the stand-in neither draws nor refreshes an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private String m_adUnitId;
	private AdSize m_adSize;
	private AdListener m_listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		m_adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		m_adSize = adSize;
	}

	public AdSize getAdSize() {
		return m_adSize;
	}

	public void setAdListener(AdListener listener) {
		m_listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d("AdView", "loadAd " + m_adUnitId + " " + request);
		m_handler.post(new Runnable() {
			public void run() {
				if (m_listener != null)
					m_listener.onAdLoaded();
			}
		});
	}

	/**
	 * Empty here; in Google Mobile Ads these pause and resume the banner's work.
	 */
	public void pause() {
	}

	public void resume() {
	}

	/** A destroyed banner reports nothing more. */
	public void destroy() {
		m_listener = null;
	}
}
