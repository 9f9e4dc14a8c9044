/*
 * Starts the Supersonic mediation and advertiser SDKs from a lazily created singleton.
 * Initializate runs only when not yet initialized in this process, actived is true, and either
 * cact is false or a gate passes: the API level is at least build, three random draws each fall
 * below values[i], and a flag in SharedPreferences is not yet set. When it runs it reports the app
 * start, persists that flag, sets up interstitials, shows one at once if available, and sends a
 * web request whose result is only logged. No EventResult is produced.
 */
package com.plugin.Advertising;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.WebService.IRequestListener;
import com.plugin.WebService.RequestInitializateChartboost;
import com.plugin.android.R;
import com.supersonic.mediationsdk.sdk.Supersonic;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;
import com.supersonicads.sdk.SSAAdvertiser;
import com.supersonicads.sdk.SSAFactory;

public class AdvertisingSupersonic implements IAdvertising
{
	private static AdvertisingSupersonic m_instance = null;
	/**
	 * Name of the private preferences file and the key holding the once-only flag.
	 */
	public static final String ADVERTISING_SUPERSONIC_SETTING = "Advertising_supersonic_setting";
	public static final String ADVERTISING_SUPERSONIC_INITIALIZATE = "Advertising_supersonic_initializate";
	
	protected boolean actived = false;
	
	/**
	 * When true, Initializate applies the API level, random and persisted-flag gate; when false,
	 * only actived and m_initializer decide.
	 */
	public boolean cact = true;
    public int build = 17;
    /**
     * Each draw from Math.random() lies in [0, 1), so a value of 0 never passes; with {0.5, 0.5,
     * 0.5} the three draws pass together with probability 0.125.
     */
    public float[] values = new float[] { 0, 0, 0 };
	
	public String SupersonicUserId = "";
    public String SupersonicAppKey = "";
	
	private boolean m_initializer = false;
		
	private SSAAdvertiser advertiser;
	private Supersonic mMediationAgent;
	
	private AdvertisingSupersonic()
	{		
		actived = Advertising.getContext().getResources().getBoolean(R.bool.Supersonic_Actived);
		SupersonicUserId = Advertising.getContext().getResources().getString(R.string.Supersonic_UserId);
		SupersonicAppKey = Advertising.getContext().getResources().getString(R.string.Supersonic_AppKey);
	}
	
	public static AdvertisingSupersonic getInstance()
	{
		if (m_instance == null)
		{
			synchronized(AdvertisingSupersonic.class)
			{   
				if (m_instance == null)
				{   
					m_instance = new AdvertisingSupersonic();
				} 
			} 
		} 
		return m_instance;
	}
	
	/**
	 * Persisted flag, so the once-only rule survives app restarts.
	 */
	public static boolean getPersistInitializate()
	{
		// Needs Advertising.getAcivity() to be set; returns false when the key was never written.
		SharedPreferences settings = Advertising.getAcivity().getSharedPreferences(ADVERTISING_SUPERSONIC_SETTING, Context.MODE_PRIVATE);
		return settings.getBoolean(ADVERTISING_SUPERSONIC_INITIALIZATE, false);
    }
    public static void setPersistInitializate(boolean value)
    {
    	SharedPreferences settings = Advertising.getAcivity().getSharedPreferences(ADVERTISING_SUPERSONIC_SETTING, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putBoolean(ADVERTISING_SUPERSONIC_INITIALIZATE, value);
    	// commit writes synchronously; its success result is not checked.
    	editor.commit();
    }
	
	@Override
	public int getId() 
	{
		return Advertising.SUPERSONIC;
	}

	@Override
	public boolean getActived() 
	{
		return actived;
	}
	
	@Override
	public void setActived(boolean value) 
	{
		actived = value;		
	}
	
	@Override
	public void Initializate(IAdvertisingEvent e)
	{	
		// Short-circuit order matters: random draws happen only when the API level passes, and
		// preferences are read only when all three draws pass. Each call makes fresh draws, so a
		// failed gate can pass on a later call.
		if(isInitializer() == false && actived == true && (cact == false ||
		  (Build.VERSION.SDK_INT >= build && // Configuration del API.
		   Math.random() < values[0] && // Configuration Random devuelve cualquier valor entre 0.0 y 1.0.
		   Math.random() < values[1] && // Configuration Random devuelve cualquier valor entre 0.0 y 1.0.
		   Math.random() < values[2] && // Configuration Random devuelve cualquier valor entre 0.0 y 1.0.
		   getPersistInitializate() == false))) // Solo si no se ha inicializado antes.
	    {
			Log.d("Advertising", "AdvertisingSupersonic::Initializate()");
			mMediationAgent = SupersonicFactory.getInstance();
			advertiser = SSAFactory.getAdvertiserInstance();
			
			advertiser.reportAppStarted(Advertising.getContext());
			
			// Persisted before the interstitial setup, so once this line runs a later call with
			// cact true skips even after a restart.
			setPersistInitializate(true);
			
			m_initializer = true;
			
			mMediationAgent.initInterstitial(Advertising.getAcivity(), SupersonicAppKey, SupersonicUserId);
			// Checked right after initInterstitial; the interstitial is shown here only if it is
			// already available at this moment.
			boolean available = mMediationAgent.isInterstitialAdAvailable();
			
			if(available == true) mMediationAgent.showInterstitial();
			
			RequestInitializateChartboost request = new RequestInitializateChartboost(listener);
			request.execute();
	    }
	}
	public boolean isInitializer()
	{
		return m_initializer;
	}
	
	/**
	 * Only logs the request outcome; nothing else in the wrapper depends on it.
	 */
	IRequestListener listener = new IRequestListener()
	{
		public void onSuccess(final String json)
		{
			Log.d("Advertising", "AdvertisingSupersonic::Request()::onSuccess() > " + json);
		}

		public void onFailure(int errorCode)
        {
			Log.d("Advertising", "AdvertisingSupersonic::Request() > http web service error : " + errorCode);
        }
   };  
}
