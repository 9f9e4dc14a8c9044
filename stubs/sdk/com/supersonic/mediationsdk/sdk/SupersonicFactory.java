/*
 * Stand-in for the Supersonic mediation SDK (an ad service, not rebuilt): the one agent, whose calls are
 * written to the log; initInterstitial loads an interstitial, and showInterstitial uses it up.
 */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;
import android.util.Log;

public class SupersonicFactory {
	private static final Supersonic s_agent = new Supersonic() {
		private boolean m_available = false;

		public void initInterstitial(Activity activity, String appKey, String userId) {
			Log.d("Supersonic", "initInterstitial " + appKey + " " + userId);
			m_available = true;
		}

		public boolean isInterstitialAdAvailable() {
			return m_available;
		}

		public void showInterstitial() {
			Log.d("Supersonic", "showInterstitial available " + m_available);
			m_available = false;
		}
	};

	public static Supersonic getInstance() {
		return s_agent;
	}
}
