/*
 * Stand-in for the AppLovin SDK (an ad service, not rebuilt): one loaded ad.
 */
package com.applovin.sdk;

/**
 * Declares no methods here, unlike AppLovin's ad, which reports its size and type.
 */
public interface AppLovinAd {
}
