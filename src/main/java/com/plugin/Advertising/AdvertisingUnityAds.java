/*
 * Wraps Unity Ads video as a lazily created singleton. The constructor reads flags, ids and zone
 * names from resources. Initializate starts the SDK only on supported devices and, unless
 * disabled, calls FetchVideo. Availability is not tracked here but asked from UnityAds.canShow()
 * on each check. unityAdsListener turns SDK callbacks into EventResult objects for two listeners:
 * the one given to Initializate hears only completed fetches, and the one given to ShowVideo or
 * FetchVideo hears every stage.
 */
package com.plugin.Advertising;

import android.util.Log;

import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingVideo;
import com.plugin.android.R;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

public class AdvertisingUnityAds implements IAdvertising, IAdvertisingVideo
{
	private static AdvertisingUnityAds m_instance = null;
	
	protected boolean actived = false;
	protected boolean disabledAutomaticFetchInterstitial = false;
	protected boolean disabledAutomaticFetchVideo = false;
	
	protected boolean enabledInterstitial = false;
	protected boolean enabledVideo = false;
	
	/**
	 * Overwritten by the constructor with values from string resources.
	 */
	protected String UnityAdsGameId = "xxxxxxxx";
	protected String UnityAdsDefaultZone = "NameZone";
	protected String UnityAdsVideoZone = "NameZone";
	protected String UnityAdsRewardedVideoZone = "NameZone";
	
	/**
	 * Drives both the SDK debug mode and test mode.
	 */
	protected boolean enabledTestMode = false;
	
	private boolean m_initializer = false;
	
	private IAdvertisingEvent m_eventAdvertising = null;
    /**
     * Replaced only by non-null arguments to ShowVideo or FetchVideo, so passing null keeps the
     * previous listener.
     */
    private IAdvertisingEvent m_eventVideo = null;
    
    private AdvertisingUnityAds()
	{
		actived = Advertising.getContext().getResources().getBoolean(R.bool.UnityAds_Actived);
		disabledAutomaticFetchInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.UnityAds_DisabledAutomaticFetchInterstitial);
		disabledAutomaticFetchVideo = Advertising.getContext().getResources().getBoolean(R.bool.UnityAds_DisabledAutomaticFetchVideo);
		
		enabledInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.UnityAds_EnabledInterstitial);
		enabledVideo = Advertising.getContext().getResources().getBoolean(R.bool.UnityAds_EnabledVideo);
		
		enabledTestMode = Advertising.getContext().getResources().getBoolean(R.bool.UnityAds_EnabledTestMode);
		
		UnityAdsGameId = Advertising.getContext().getResources().getString(R.string.UnityAds_Id);
		UnityAdsDefaultZone = Advertising.getContext().getResources().getString(R.string.UnityAds_Zone);
		UnityAdsVideoZone = Advertising.getContext().getResources().getString(R.string.UnityAds_VideoZone);
		UnityAdsRewardedVideoZone = Advertising.getContext().getResources().getString(R.string.UnityAds_RewardedVideoZone);
	}
	
	public static AdvertisingUnityAds getInstance()
	{
		if (m_instance == null)
		{
			synchronized(AdvertisingUnityAds.class)
			{   
				if (m_instance == null)
				{   
					m_instance = new AdvertisingUnityAds();
				} 
			} 
		} 
		return m_instance;
	}
	
	@Override
	public int getId() 
	{
		return Advertising.UNITYADS;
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
		if(isInitializer() == false && actived == true)
	    {
			Log.d("Advertising", "AdvertisingUnityAds::Initializate()");
			
			// An exception from any SDK call here is printed and swallowed; if it comes before
			// m_initializer is set, a later call tries again.
			try
            {
	            // On an unsupported device m_initializer stays false, so every call repeats this
	            // check.
	            if(UnityAds.isSupported())
	            {
	    	        UnityAds.init(Advertising.getAcivity(), UnityAdsGameId, unityAdsListener);
	    	        UnityAds.setDebugMode(enabledTestMode);
	    	        UnityAds.setTestMode(enabledTestMode);
	                m_initializer = true;
	    			// With a null argument FetchVideo only reports if a listener was already set
	    			// and a video can already show.
	    			if(disabledAutomaticFetchVideo == false) 
	                	FetchVideo(null);
	            }
			}
            catch (Exception ex) {
            	ex.printStackTrace();
            }
	    }
	}
	public boolean isInitializer()
	{	
		return m_initializer;
	}
	
	/**
     * Obtiene o establece si existe un video.
     * @return true o false
     */
    public boolean getEnabledVideo()
    {
    	return enabledVideo;
    }
    public void setEnabledVideo(boolean enabledVideo)
    {
    	this.enabledVideo = enabledVideo;
    }
    
	/**
     * Obtiene o establece si se detiene el envio de FetchVideo() a UnityAds de forma automatica.
     * @return true o false
     */
    public boolean getDisabledAutomaticFetchVideo()
    {
    	return this.disabledAutomaticFetchVideo;
    }
    public void setDisabledAutomaticFetchVideo(boolean disabledAutomaticFetchVideo)
    {
    	this.disabledAutomaticFetchVideo = disabledAutomaticFetchVideo;
    }
    
	/**
     * Mostrar Video.
     * @return true o false
     */
    public boolean ShowVideo(IAdvertisingEvent event)
    {
    	if(event != null) m_eventVideo = event;
   	
    	boolean show = true;
        if(isAvailableVideo())
        {
        	// Returns the SDK's own result, so false here can mean the SDK refused to show even
        	// though canShow was true.
        	show = UnityAds.show();
        }
        else
        {
        	// With no video ready, Failed is sent right away, before this method returns false.
        	if(m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.Failed, AdvertisingUnityAds.getInstance()));
        	show = false;
        }
        return show;
    }
	
	/**
     * Notifica si hay un video disponible.
     */
    public void FetchVideo(IAdvertisingEvent event)
    {
    	if(event != null) m_eventVideo = event;
    	
    	// Makes no request to the SDK; it only reports FetchSuccess when a video can already show,
    	// and otherwise stays silent and waits for onFetchCompleted or onFetchFailed.
    	if(m_initializer == true && m_eventVideo != null)
        {
        	if(isAvailableVideo()) m_eventVideo.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingUnityAds.getInstance()));
        }
    }
    
    /**
     * Esta disponible un video.
     * @return true o false
     */
    public boolean isAvailableVideo()
    {
    	// Asked from the SDK on each call, so the answer can change between a check and a show.
    	return (m_initializer == true && UnityAds.canShow() == true);
    }
	
	IUnityAdsListener unityAdsListener = new IUnityAdsListener()
    {
        public void onHide()
        {
        	// The refetch check runs before Closed is sent.
        	if(disabledAutomaticFetchVideo == false) 
				FetchVideo(null);
        	
        	if(m_eventVideo != null)
			{
				m_eventVideo.CallbackResult(new EventResult(EventTypes.Closed, AdvertisingUnityAds.getInstance()));
        	}
        }
 
        public void onFetchCompleted()
        {
		    // If the same object was given to Initializate and to a video call, it receives
		    // FetchSuccess twice.
		    if (m_eventAdvertising != null) m_eventAdvertising.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingUnityAds.getInstance()));
		    if (m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingUnityAds.getInstance()));
        }
        
        public void onFetchFailed()
        {
		    if(m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.FetchFailed, AdvertisingUnityAds.getInstance()));
        }
 
        public void onShow()
        {
        	if(m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.Opened, AdvertisingUnityAds.getInstance()));
        }
 
        // No event here; Opened comes from onShow.
        public void onVideoStarted()
        {
        }
 
        public void onVideoCompleted(String itemKey, boolean skipped)
        {
        	Log.d("Advertising", "onVideoCompleted");
        	
        	if(m_eventVideo != null)
			{
        		// One of Skipped or Finished per video; Closed follows separately from onHide.
        		if(skipped==true) m_eventVideo.CallbackResult(new EventResult(EventTypes.Skipped, AdvertisingUnityAds.getInstance()));
        		else m_eventVideo.CallbackResult(new EventResult(EventTypes.Finished, AdvertisingUnityAds.getInstance()));
        	}
        }
    };
}
