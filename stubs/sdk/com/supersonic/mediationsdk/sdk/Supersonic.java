/*
 * Stand-in for the Supersonic mediation SDK (an ad service, not rebuilt).
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public interface Supersonic {
	void initInterstitial(Activity activity, String appKey, String userId);
	boolean isInterstitialAdAvailable();
	void showInterstitial();
}
