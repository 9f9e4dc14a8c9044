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
		InterstitialAd.s_placement.available = false;
		IncentivizedAd.s_placement.available = false;
	}

	/** One kind of ad: its listener, whether one is fetched, and what showing it plays. */
	static final class Placement {
		boolean available = false;
		OnStatusListener listener;

		void fetch() {
			HANDLER.post(new Runnable() {
				public void run() {
					available = true;
					listener.onAvailable(TAG);
				}
			});
		}

		/** Uses up the fetched ad and plays it, or reports that there was none to show. */
		void display(final Runnable play) {
			final boolean shown = available;
			available = false;
			HANDLER.post(new Runnable() {
				public void run() {
					if (shown)
						play.run();
					else
						listener.onFailedToShow(TAG);
				}
			});
		}
	}
}
