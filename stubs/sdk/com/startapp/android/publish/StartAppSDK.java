/*
 * Stand-in for the StartApp SDK (an ad service, not rebuilt).
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.util.Log;

public class StartAppSDK {
	public static void init(Activity activity, String developerId, String applicationId, boolean returnAds) {
		Log.d("StartAppSDK", "init " + developerId + " " + applicationId + " returnAds " + returnAds);
	}
}
