/*
 * Stand-in for Google Analytics (an analytics service, not rebuilt): writes each hit it is sent
 * to the log, tagged "Tracker".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String m_trackingId;

	Tracker(String trackingId) {
		m_trackingId = trackingId;
	}

	/** The stand-in collects nothing beyond the hits it is sent. */
	public void enableExceptionReporting(boolean enable) {
	}

	public void enableAdvertisingIdCollection(boolean enable) {
	}

	public void enableAutoActivityTracking(boolean enable) {
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", m_trackingId + " " + hit);
	}
}
