/*
 * Stand-in for Audience Network (an ad service, not rebuilt): the devices that get test ads.
 */
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Unlike Audience Network, adding a device changes no ad here.
 */
public class AdSettings {
	private static final Set<String> s_testDevices = new LinkedHashSet<String>();

	public static void addTestDevice(String deviceIdHash) {
		s_testDevices.add(deviceIdHash);
	}
}
