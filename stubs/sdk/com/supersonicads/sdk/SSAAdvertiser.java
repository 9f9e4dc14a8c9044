/*
 * Stand-in for the Supersonic advertiser SDK (an ad service, not rebuilt).
 */
package com.supersonicads.sdk;

import android.content.Context;

public interface SSAAdvertiser {
	void reportAppStarted(Context context);
}
