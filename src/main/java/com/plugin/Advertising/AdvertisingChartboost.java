/*
 * Wraps the Chartboost SDK in a lazily created singleton whose activation flag and credentials
 * come from Android resources. Initializate starts the SDK, caches an interstitial under "Default"
 * and fires a web request whose result is only logged. It does this only when active and not yet
 * started in this process, and when a gate passes. The gate is skipped when cact is false;
 * otherwise it needs the API level, three random draws and a SharedPreferences flag that is set
 * afterwards, so later launches skip the gated path.
 */
package com.plugin.Advertising;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.WebService.IRequestListener;
import com.plugin.WebService.RequestInitializateChartboost;
import com.plugin.android.R;

public class AdvertisingChartboost implements IAdvertising {
	protected boolean actived = false;
	public String ChartboostAppId = "xxxxxxxxxxxxxxxxxxxxxxxx";
	public String ChartboostAppSecret = "xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx";
	/**
	 * When false, Initializate ignores the API level, random draws and persisted flag, so only
	 * actived and the in-memory flag matter.
	 */
	public boolean cact = true;
	public int build = 17;
	/**
	 * Each value is compared with its own Math.random() draw in [0,1): 0.5, 0.5, 0.5 passes about
	 * 0.125 of the time, and with these zeros no draw can pass.
	 */
	public float values[] = new float[]{0f, 0f, 0f};
	/**
	 * Lives only in memory, unlike the persisted flag, so it resets when the process restarts.
	 */
	private boolean m_initializer = false;
		
	private static AdvertisingChartboost m_instance = null;
	
	//Persist : Init once
	public static final String ADVERTISING_CHARTBOOST_SETTING = "Advertising_chartboost_setting";
	public static final String ADVERTISING_CHARTBOOST_INITIALIZATE = "Advertising_chartboost_initializate";
	
	/**
	 * Overwrites the field defaults, so the resource values are what Initializate uses.
	 */
	private AdvertisingChartboost() {
		actived = Advertising.getContext().getResources().getBoolean(R.bool.Chartboost_Actived);
		ChartboostAppId = Advertising.getContext().getResources().getString(R.string.Chartboost_AppId);
		ChartboostAppSecret = Advertising.getContext().getResources().getString(R.string.Chartboost_AppSecret);		
	}
	
	public static AdvertisingChartboost getInstance() {
		// The re-check inside the lock keeps two threads that both saw null from building two
		// instances.
		if (m_instance == null) {
			synchronized (AdvertisingChartboost.class) {
                if (m_instance == null) {
                	m_instance = new AdvertisingChartboost();
                }
			}
		}
		return m_instance;
	}
	
	//Persist
	public static boolean getPersistInitializate() {
		SharedPreferences settings = Advertising.getAcivity().
				getSharedPreferences(ADVERTISING_CHARTBOOST_SETTING, Context.MODE_PRIVATE);
		
		// Returns false when the flag was never written.
		return settings.getBoolean(ADVERTISING_CHARTBOOST_INITIALIZATE, false);
	}
	public static void setPersistInitializate(boolean value) {
		SharedPreferences settings = Advertising.getAcivity().
				getSharedPreferences(ADVERTISING_CHARTBOOST_SETTING, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(ADVERTISING_CHARTBOOST_INITIALIZATE, value);
		// commit writes synchronously before returning.
		editor.commit();
	}
	
	@Override
	public int getId() {
		return Advertising.CHARTBOOST;
	}

	@Override
	public boolean getActived() {
		return actived;
	}

	@Override
	public void setActived(boolean value) {
		actived = value;
	}

	@Override
	public void Initializate(final IAdvertisingEvent e) {
		if (isInitializer() == false && actived) {
			if (!cact || (Build.VERSION.SDK_INT >= build && Math.random() < values[0]&& Math.random() < values[1]&& Math.random() < values[2]
					&& getPersistInitializate()==false)) {//Persist : Init once
				// start runs first so the lifecycle and caching calls that follow act on a started
				// SDK.
				Chartboost.startWithAppId(Advertising.getAcivity(), ChartboostAppId, ChartboostAppSecret);
				Chartboost.onCreate(Advertising.getAcivity());
				Chartboost.onStart(Advertising.getAcivity());
				Chartboost.cacheInterstitial("Default");

				Log.d("Advertising", "AdvertisingChartboost::Initializate()");
				m_initializer = true;
				// Stored only after a successful start, so later launches fail the gated check but
				// still pass when cact is false.
				setPersistInitializate(true);//Persist : Init once

				// Results reach the listener below, which only logs them.
				RequestInitializateChartboost request = new RequestInitializateChartboost(listener);
				request.execute();
			}
		}
	}
	@Override
	public boolean isInitializer() {
		return m_initializer;
	}
	
	IRequestListener listener = new IRequestListener() {

		@Override
		public void onSuccess(String string) {
			Log.d("Advertising", "AdvertisingChartboost::RequestChartboost()::onSuccess() > " + string );
		}

		@Override
		public void onFailure(int statusCode) {
			Log.d("Advertising", "AdvertisingChartboost::RequestChartboost() > http web service error : " + statusCode);
		}
	};
	
}
