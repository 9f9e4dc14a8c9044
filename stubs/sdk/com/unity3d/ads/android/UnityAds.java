/*
 * Stand-in for Unity Ads (an ad service, not rebuilt): init fetches a video, and a
 * shown video plays to its end and closes, after which the next one is fetched. Every fetch
 * succeeds; callbacks come on the main thread.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {
	private static final Handler s_handler = new Handler(Looper.getMainLooper());
	private static IUnityAdsListener s_listener;
	private static boolean s_ready = false;

	/**
	 * Always true here; Unity Ads answers false on devices it cannot run on.
	 */
	public static boolean isSupported() {
		return true;
	}

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		Log.d("UnityAds", "init " + gameId);
		s_listener = listener;
		s_ready = false;
		fetch();
	}

	public static void setDebugMode(boolean debugMode) {
		Log.d("UnityAds", "debug mode " + debugMode);
	}

	public static void setTestMode(boolean testMode) {
		Log.d("UnityAds", "test mode " + testMode);
	}

	public static boolean canShow() {
		return s_ready;
	}

	public static boolean show() {
		if (!s_ready)
			return false;
		s_ready = false;
		s_handler.post(new Runnable() {
			public void run() {
				s_listener.onShow();
				s_listener.onVideoStarted();
				s_listener.onVideoCompleted("default", false);
				s_listener.onHide();
			}
		});
		fetch();
		return true;
	}

	private static void fetch() {
		s_handler.post(new Runnable() {
			public void run() {
				s_ready = true;
				s_listener.onFetchCompleted();
			}
		});
	}
}
