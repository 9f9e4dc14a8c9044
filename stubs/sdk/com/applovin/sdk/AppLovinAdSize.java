/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): the kind of ad that is loaded.
 */
package com.applovin.sdk;

public final class AppLovinAdSize {
	/**
	 * Only INTERSTITIAL exists here, unlike AppLovin, which also defines banner sizes such as
	 * BANNER.
	 */
	public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize();

	private AppLovinAdSize() {
	}
}
