/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): the SDK's session, started
 * anew by initializeSdk(Context).
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	private static AppLovinSdk s_instance;
	private final AppLovinAdService m_adService = new AppLovinAdService();

	private AppLovinSdk() {
	}

	public static synchronized void initializeSdk(Context context) {
		s_instance = new AppLovinSdk();
	}

	public static synchronized AppLovinSdk getInstance(Context context) {
		if (s_instance == null)
			s_instance = new AppLovinSdk();
		return s_instance;
	}

	public void initializeSdk() {
		Log.d("AppLovinSdk", "initializeSdk");
	}

	public AppLovinAdService getAdService() {
		return m_adService;
	}
}
