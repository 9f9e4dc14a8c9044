/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt): every load succeeds; a shown
 * interstitial is displayed and then hidden by the user at once, without a click. Callbacks come
 * on the main thread.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class StartAppAd extends Ad {
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private boolean m_loaded = false;

	public StartAppAd(Context context) {
	}

	public void loadAd(final AdEventListener listener) {
		m_handler.post(new Runnable() {
			public void run() {
				m_loaded = true;
				listener.onReceiveAd(StartAppAd.this);
			}
		});
	}

	public boolean showAd(final AdDisplayListener listener) {
		final boolean shown = m_loaded;
		m_loaded = false;
		m_handler.post(new Runnable() {
			public void run() {
				if (shown) {
					listener.adDisplayed(StartAppAd.this);
					listener.adHidden(StartAppAd.this);
				}
				else {
					listener.adNotDisplayed(StartAppAd.this);
				}
			}
		});
		return shown;
	}
}
