/*
 * Stand-in for the Supersonic advertiser SDK (an ad service, not rebuilt): the one advertiser, whose
 * reports are written to the log.
 */
package com.supersonicads.sdk;

import android.content.Context;
import android.util.Log;

public class SSAFactory {
	private static final SSAAdvertiser s_advertiser = new SSAAdvertiser() {
		public void reportAppStarted(Context context) {
			Log.d("SSAAdvertiser", "reportAppStarted " + context.getPackageName());
		}
	};

	public static SSAAdvertiser getAdvertiserInstance() {
		return s_advertiser;
	}
}
