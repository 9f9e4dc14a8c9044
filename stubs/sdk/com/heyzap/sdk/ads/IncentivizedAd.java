/*
 * Stand-in for the Heyzap SDK (an ad service, not rebuilt): every fetch succeeds; a
 * displayed video plays to its end and then closes.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class IncentivizedAd {
	static final HeyzapAds.Placement s_placement = new HeyzapAds.Placement();
	private static HeyzapAds.OnIncentiveResultListener s_resultListener;

	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
		s_placement.listener = listener;
	}

	public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
		s_resultListener = listener;
	}

	public static void fetch() {
		s_placement.fetch();
	}

	public static boolean isAvailable() {
		return s_placement.available;
	}

	public static void display(Activity activity) {
		s_placement.display(new Runnable() {
			public void run() {
				s_placement.listener.onShow(HeyzapAds.TAG);
				s_resultListener.onComplete(HeyzapAds.TAG);
				s_placement.listener.onHide(HeyzapAds.TAG);
			}
		});
	}
}
