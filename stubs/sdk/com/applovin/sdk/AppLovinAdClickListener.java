/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt).
 */
package com.applovin.sdk;

public interface AppLovinAdClickListener {
	void adClicked(AppLovinAd ad);
}
