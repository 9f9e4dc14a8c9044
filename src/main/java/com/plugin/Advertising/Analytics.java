/*
 * Builds one Google Analytics instance and tracker in a lazily created singleton, using the
 * dispatch period and tracking id from resources. Exception reporting, advertising id collection
 * and automatic activity tracking are switched on once at creation. Callers reach both objects
 * through the getters.
 */
package com.plugin.Advertising;

import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.plugin.android.R;

public class Analytics 
{
	private static Analytics m_instance = null;
	
	private GoogleAnalytics analytics = null;
	private Tracker tracker = null;
	
	private Analytics()
	{ 
		Log.d("Analytics", "Analytics::Configuration()");
		
		analytics = GoogleAnalytics.getInstance(Advertising.getContext());
		analytics.setLocalDispatchPeriod(Advertising.getContext().getResources().getInteger(R.integer.ga_dispatchPeriod));
		
		tracker = analytics.newTracker(Advertising.getContext().getResources().getString(R.string.ga_trackingId));
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	}
	
	public static Analytics getInstance()
	{
		if (m_instance == null)
		{
			synchronized(Analytics.class)
			{   
				if (m_instance == null)
				{   
					m_instance = new Analytics();
				} 
			} 
		} 
		return m_instance;
	}
	
	public GoogleAnalytics getAnalytics()
	{
		return analytics;
	}
	public Tracker getTracker()
	{
		return tracker;
	}
}
