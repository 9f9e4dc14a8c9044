/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): loads ads and keeps one
 * preloaded ad of each size. Every load succeeds, reported on the main thread.
 */
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppLovinAdService {
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private final Map<AppLovinAdSize, AppLovinAd> m_preloaded = new HashMap<AppLovinAdSize, AppLovinAd>();

	public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
		// Every load succeeds here, unlike AppLovin, which can answer with failedToReceiveAd.
		m_handler.post(new Runnable() {
			public void run() {
				AppLovinAd ad = new AppLovinAd() {};
				m_preloaded.put(size, ad);
				listener.adReceived(ad);
			}
		});
	}

	public boolean hasPreloadedAd(AppLovinAdSize size) {
		return m_preloaded.containsKey(size);
	}

	/** Hands the preloaded ad of that size to the one that shows it, or null. */
	public AppLovinAd takePreloadedAd(AppLovinAdSize size) {
		return m_preloaded.remove(size);
	}
}
