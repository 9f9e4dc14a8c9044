/*
 * Stand-in for the Heyzap SDK (an ad service, not rebuilt): start() begins a session in
 * which nothing is fetched yet. Callbacks come on the main thread, tagged "default".
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class HeyzapAds {
	static final String TAG = "default";
	static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public interface OnStatusListener {
		void onShow(String tag);
		void onClick(String tag);
		void onHide(String tag);
		void onFailedToShow(String tag);
		void onAvailable(String tag);
		void onFailedToFetch(String tag);
		void onAudioStarted();
		void onAudioFinished();
	}

	public interface OnIncentiveResultListener {
		void onComplete(String tag);
		void onIncomplete(String tag);
	}

	public static void start(String publisherId, Activity activity, int flags) {
		Log.d("HeyzapAds", "start " + publisherId + " flags " + flags);
		InterstitialAd.s_available = false;
		IncentivizedAd.s_available = false;
	}
}
