/*
 * Stand-in for Google Analytics (an analytics service, not rebuilt): hands out trackers that
 * write their hits to the log instead of sending them.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
	private static GoogleAnalytics s_instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (s_instance == null)
			s_instance = new GoogleAnalytics();
		return s_instance;
	}

	/** Seconds between two dispatches; the stand-in writes each hit at once. */
	public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
