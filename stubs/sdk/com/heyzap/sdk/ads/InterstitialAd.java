/*
 * Stand-in for the Heyzap SDK (an ad service, not rebuilt): every fetch succeeds; a
 * displayed interstitial is shown and then hidden by the user at once, without a click.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {
	static boolean s_available = false;
	private static HeyzapAds.OnStatusListener s_listener;

	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
		s_listener = listener;
	}

	public static void fetch() {
		HeyzapAds.HANDLER.post(new Runnable() {
			public void run() {
				s_available = true;
				s_listener.onAvailable(HeyzapAds.TAG);
			}
		});
	}

	public static boolean isAvailable() {
		return s_available;
	}

	public static void display(Activity activity) {
		final boolean shown = s_available;
		s_available = false;
		HeyzapAds.HANDLER.post(new Runnable() {
			public void run() {
				if (shown) {
					s_listener.onShow(HeyzapAds.TAG);
					s_listener.onHide(HeyzapAds.TAG);
				}
				else {
					s_listener.onFailedToShow(HeyzapAds.TAG);
				}
			}
		});
	}
}
