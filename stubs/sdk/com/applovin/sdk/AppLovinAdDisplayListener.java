/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt).
 */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
	void adDisplayed(AppLovinAd ad);
	void adHidden(AppLovinAd ad);
}
