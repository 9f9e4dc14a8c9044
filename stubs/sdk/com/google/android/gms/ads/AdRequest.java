/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): a request names the test devices
 * it is made for.
 */
package com.google.android.gms.ads;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	private final Set<String> m_testDevices;

	private AdRequest(Set<String> testDevices) {
		m_testDevices = testDevices;
	}

	@Override
	public String toString() {
		return "AdRequest(testDevices=" + m_testDevices + ")";
	}

	public static final class Builder {
		private final Set<String> m_testDevices = new LinkedHashSet<String>();

		public Builder addTestDevice(String deviceId) {
			m_testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new LinkedHashSet<String>(m_testDevices));
		}
	}
}
