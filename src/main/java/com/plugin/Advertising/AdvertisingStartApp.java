/*
 * Wraps the StartApp SDK as a lazily created singleton that serves one interstitial ad at a time.
 * The constructor reads the activation flags and ids from resources. Initializate starts the SDK
 * and, unless automatic fetching is disabled, loads an ad at once. listenerLoad marks the ad
 * available, ShowInterstitial displays it, and listenerDisplay clears availability once it is
 * shown and refetches after it is hidden. Results go out as EventResult objects to two listeners:
 * the one given to Initializate hears only successful loads, and the one given to the show or
 * fetch calls hears every stage.
 */
package com.plugin.Advertising;

import android.util.Log;

import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;
import com.plugin.android.R;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class AdvertisingStartApp implements IAdvertising, IAdvertisingInterstitial
{
	/**
	 * Created on the first getInstance call; the constructor needs Advertising.getContext() to
	 * already return a context with these resources.
	 */
	private static AdvertisingStartApp m_instance = null;
	
	protected boolean actived = false;
	protected boolean disabledAutomaticFetchInterstitial = false;
	
	/**
	 * Overwritten by the constructor with values from string resources.
	 */
	protected String StarteAppDeveloperId = "nnnnnnnnn";
	protected String StarteAppApplicationId = "nnnnnnnnn";
	
	/**
	 * Null until Initializate runs with actived true, so FetchInterstitial and
	 * isAvailableInterstitial both check it.
	 */
	private StartAppAd startAppAd;
	
	private boolean m_initializer = false;
	/**
	 * Set true by onReceiveAd and false on a failed load or once the ad is displayed, so one load
	 * serves exactly one show.
	 */
	private boolean m_available = false;
	/**
	 * Set by adClicked so the next adHidden reports Closed without Skipped; reset after every
	 * hide.
	 */
	private boolean m_finished = false;
	
	private IAdvertisingEvent m_eventAdvertising = null;
    /**
     * Replaced only by non-null arguments to ShowInterstitial or FetchInterstitial, so passing
     * null keeps the previous listener.
     */
    private IAdvertisingEvent m_eventInterstitial = null;
    
    private AdvertisingStartApp()
	{		
		actived = Advertising.getContext().getResources().getBoolean(R.bool.StartApp_Actived);
		disabledAutomaticFetchInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.StartApp_DisabledAutomaticFetchInterstitial);
		
		StarteAppDeveloperId = Advertising.getContext().getResources().getString(R.string.StarteApp_DeveloperId);
		StarteAppApplicationId = Advertising.getContext().getResources().getString(R.string.StarteApp_ApplicationId);
	}
	
	public static AdvertisingStartApp getInstance()
	{
		if (m_instance == null)
		{
			synchronized(AdvertisingStartApp.class)
			{   
				if (m_instance == null)
				{   
					m_instance = new AdvertisingStartApp();
				} 
			} 
		} 
		return m_instance;
	}
	
	@Override
	public int getId() 
	{
		return Advertising.STARTAPP;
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
		// Stored before the guard, so each call replaces this listener, even with null and even
		// when initialization is skipped.
		m_eventAdvertising = e;
		if(isInitializer() == false && actived)
	    {
			Log.d("Advertising", "AdvertisingStartApp::Initializate()");
			StartAppSDK.init(Advertising.getAcivity(), StarteAppDeveloperId, StarteAppApplicationId, true);
			startAppAd = new StartAppAd(Advertising.getContext());
			
			// Set before the first fetch; FetchInterstitial reports an already loaded ad only when
			// this flag is true.
			m_initializer = true;			
			// Passing null keeps any existing interstitial listener; with none set, only
			// m_eventAdvertising hears the result of this load.
			if(disabledAutomaticFetchInterstitial == false) 
				FetchInterstitial(null);
	    }
	}
	
	public boolean isInitializer()
	{	
		return m_initializer;
	}   
	
    /**
     * Obtiene o establece si existe un interstisial.
     * @return true o false
     */
    public boolean getEnabledInterstitial()
    {
    	// Reports the activation flag itself rather than a separate interstitial setting.
    	return actived;
    }
    public void setEnabledInterstitial(boolean enabledInterstitial)
    {
    }
    
	/**
     * Obtiene o establece si se detiene el envio de FetchInterstitial() a StartApp de forma automatica.
     * @return true o false
     */
    public boolean getDisabledAutomaticFetchInterstitial()
    {
    	return this.disabledAutomaticFetchInterstitial;
    }
    public void setDisabledAutomaticFetchInterstitial(boolean disabledAutomaticFetchInterstitial)
    {
    	this.disabledAutomaticFetchInterstitial = disabledAutomaticFetchInterstitial;
    }
    
	/**
     * Mostrar interstisial.
     * @return true o false
     */
    public boolean ShowInterstitial(IAdvertisingEvent event)
    {
    	if(event != null) m_eventInterstitial = event;
    	 
    	// True only means showAd was called; whether the ad really appeared arrives later through
    	// listenerDisplay.
    	boolean result = true;
		if(isAvailableInterstitial() == true)
		{
			startAppAd.showAd(listenerDisplay);
			result = true;
		}
		else
		{
			// With no ad loaded, Failed is sent right away, before this method returns false.
			if(m_eventInterstitial != null)
			{
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed, AdvertisingStartApp.getInstance()));
			}
			result = false;
		}
		return result;
    }
    
	/**
     * Obtiene el interstisial.
     */
    public void FetchInterstitial(IAdvertisingEvent event)
    {
    	if(event != null) m_eventInterstitial = event;
    	// Before Initializate, startAppAd is still null and nothing is loaded.
    	if(isAvailableInterstitial() == false) { if(startAppAd != null) startAppAd.loadAd(listenerLoad); }
	    else if(m_initializer == true && m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingStartApp.getInstance()));
    }
    
	/**
     * Esta disponible el interstisial.
     * @return true o false
     */
    public boolean isAvailableInterstitial()
    {
    	return (m_initializer == true && startAppAd != null && m_available == true);
    }
    
    /**
	 * LISTENER - Cuando realiza la solicitud del interstisial.
	 */
    AdEventListener listenerLoad = new AdEventListener() 
	{
		@Override
		public void onReceiveAd(Ad ad)
		{
			m_available = true;
			
			// Both listeners may be told; if the same object was given to Initializate and to a
			// fetch call, it receives FetchSuccess twice.
			if(m_eventAdvertising != null) m_eventAdvertising.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingStartApp.getInstance()));
		    if(m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingStartApp.getInstance()));
		}
		@Override
		public void onFailedToReceiveAd(Ad ad) {
			m_available = false;
			
			if(m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchFailed, AdvertisingStartApp.getInstance()));
		}
	};
	
	/**
	 * LISTENER - Cuando se muestra el interstisial.
	 */
    AdDisplayListener listenerDisplay = new AdDisplayListener()
	{
		@Override
		public void adNotDisplayed(Ad ad) {
			if(m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed, AdvertisingStartApp.getInstance()));
		}

		@Override
		public void adHidden(Ad ad) 
		{
			// The refetch starts before the Skipped and Closed callbacks run.
			if(disabledAutomaticFetchInterstitial == false) 
				FetchInterstitial(null);
			
			if(m_eventInterstitial != null)
			{
				// Example: shown then closed gives Opened, Skipped, Closed; shown, clicked, then
				// closed gives Opened, Finished, Closed.
				if(m_finished == false) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Skipped, AdvertisingStartApp.getInstance()));
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Closed, AdvertisingStartApp.getInstance()));
			}
			m_finished = false;
		}

		@Override
		public void adDisplayed(Ad ad)
		{
			m_available = false;
			
			if(m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Opened,AdvertisingStartApp.getInstance()));
		}

		@Override
		public void adClicked(Ad ad) 
		{
			if(m_eventInterstitial != null)
			{
				// Finished is only recorded while an interstitial listener exists, so without one
				// the next hide still treats the ad as skipped.
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Finished, AdvertisingStartApp.getInstance()));
				m_finished = true;
			}
		}
	};
}
