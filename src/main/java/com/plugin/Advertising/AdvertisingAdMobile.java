/*
 * Wraps the Google Mobile Ads SDK behind the plugin's advertising interfaces as one shared
 * instance. The constructor reads every setting from app resources. Initializate builds the shared
 * AdRequest.Builder and, if enabled, creates the interstitial. ConfigurateBanner builds a banner
 * inside a caller's view, and the fetch and show methods drive both ad kinds. Two AdListener
 * objects turn SDK callbacks into EventResult calls on the registered IAdvertisingEvent handlers.
 * Both fetch paths build requests from m_adMobileBuilder, so Initializate has to run before a
 * banner or interstitial is fetched.
 */
package com.plugin.Advertising;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingBanner;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;
import com.plugin.android.R;

public class AdvertisingAdMobile implements IAdvertising,
		IAdvertisingInterstitial, IAdvertisingBanner {
	/**
	 * These defaults are overwritten by the constructor with values from resources, so changing
	 * them here has no effect once the instance exists.
	 */
	protected boolean  actived		= false;
	protected String   AdMobileBannerId = "ca-app-pub-xxxxxxxxxxxxxxxx/hhhhhhhhhh";
	protected String   AdMobileInterstitialId = "ca-app-pub-xxxxxxxxxxxxxxxx/hhhhhhhhhh";
	protected boolean  disabledAutomaticFetchInterstitial = false;
    protected boolean  disabledAutomaticFetchBanner = false;
    protected boolean  enabledInterstitial 		= false;
    protected boolean  enabledBanner       		= false;
    protected boolean  AdMobileEnabledTestDevice = false;
	/**
	 * Each id here is added to every request as a test device, but only when
	 * AdMobileEnabledTestDevice is true at Initializate time.
	 */
	public String[] AdMobileTestDevices;

	private static AdvertisingAdMobile m_instance = null;
	/**
	 * Set once by Initializate when actived is true; no shown code clears it again.
	 */
	private boolean 				m_initializer 			= false;
	/**
	 * Handler given to Initializate; the shown code sends it only interstitial FetchSuccess
	 * events.
	 */
	private IAdvertisingEvent 		m_eventAdvertising 	 	= null;
	private IAdvertisingEvent      	m_eventInterstitial 	= null;
	private IAdvertisingEvent      	m_eventBanner       	= null;
	/**
	 * Follows the result of the last banner load: true after onAdLoaded, false after a failed load
	 * or a reconfigure.
	 */
	private boolean 				m_availableBanner   	= false;
	private boolean 				m_showBanner      		= false;
	/**
	 * Set when the user leaves the app from an interstitial; onAdClosed reads it to choose between
	 * Skipped and a plain close, then resets it.
	 */
	private boolean 				m_finished  			= false;
    private AdView 					m_banner				= null;
	private InterstitialAd 			m_interstitial      	= null;
	/**
	 * One builder for all requests; each fetch calls build() on it, so test devices added at setup
	 * apply to banners and interstitials alike.
	 */
	private AdRequest.Builder 		m_adMobileBuilder		= null;

	/**
	 * The first call creates the instance. Its constructor reads resources through
	 * Advertising.getContext(), so that context must be set before this is first called.
	 */
	public static AdvertisingAdMobile getInstance() {
		if (m_instance == null) 
		{
	      synchronized (AdvertisingAdMobile.class) 
	      {
	        if (m_instance == null) 
	        {	        	
	          m_instance = new AdvertisingAdMobile();
	        }
	      }
	    }
	    return m_instance;
	}
	private AdvertisingAdMobile()
	{
		this.actived = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_Actived);
		this.AdMobileBannerId = Advertising.getContext().getResources().getString(R.string.AdMobile_BannerId);
		this.AdMobileInterstitialId = Advertising.getContext().getResources().getString(R.string.AdMobile_InterstitialId);
		this.disabledAutomaticFetchInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_DisabledAutomaticFetchInterstitial);
		this.disabledAutomaticFetchBanner = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_DisabledAutomaticFetchBanner);
        this.enabledInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_EnabledInterstitial);
        this.enabledBanner = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_EnabledBanner);
        this.AdMobileEnabledTestDevice = Advertising.getContext().getResources().getBoolean(R.bool.AdMobile_EnabledTestDevice);
		this.AdMobileTestDevices = Advertising.getContext().getResources().getStringArray(R.array.AdMobile_TestDevices);
	}

	public int getId() 
	{
		return Advertising.ADMOBILE;
	}
	public boolean getActived() 
	{
		return this.actived;
	}
	public void setActived(boolean value) 
	{
		this.actived = value;
	}

    /**
     * Listener for the single interstitial; it forwards SDK events to m_eventInterstitial.
     */
    private AdListener interstitialListener = new AdListener()
    {
    	public void onAdClosed()
    	{
    		super.onAdClosed();

            // Requests the next interstitial as soon as one closes, so a later ShowInterstitial
            // can find a loaded ad.
            if(!disabledAutomaticFetchInterstitial)
            {
            	FetchInterstitial(null);
            }
            
            if(m_eventInterstitial != null) 
            {
                // Example: the user opens the ad and closes it without tapping through, so the
                // handler gets Opened, Skipped, Closed. After a tap-through it gets Finished on
                // leaving, then only Closed.
                if(!m_finished)
                {                    	
                	m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Skipped, AdvertisingAdMobile.getInstance()));
                }
                m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Closed, AdvertisingAdMobile.getInstance()));
            }
            // Cleared for the next showing, whether or not a handler is registered.
            m_finished = false;
    	}
    	
    	public void onAdFailedToLoad(int errorCode)
		{
    		super.onAdFailedToLoad(errorCode);
            
            if(m_eventInterstitial != null) 
            {
            	m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchFailed, AdvertisingAdMobile.getInstance()));
            }
		} 
    	
    	public void onAdLeftApplication() 
    	{
    		super.onAdLeftApplication();
        	m_finished = true;
    	    if(m_eventInterstitial != null) 
    	    {
    	    	m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Finished, AdvertisingAdMobile.getInstance()));
    	    }
    	}
    	
		public void onAdLoaded() 
		{
			super.onAdLoaded();
			// Both handlers are told of a loaded interstitial; if the same object is registered in
			// both places it receives FetchSuccess twice.
			if(m_eventAdvertising != null) 
			{
				m_eventAdvertising.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingAdMobile.getInstance()));
			}
			if(m_eventInterstitial != null) 
			{
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingAdMobile.getInstance()));
			}
		}
		
		public void onAdOpened() 
		{
			super.onAdOpened();
			if(m_eventInterstitial != null) 
			{
				m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Opened, AdvertisingAdMobile.getInstance()));
			}
		}
    };
    /**
     * Listener for the banner; unlike the interstitial listener it also keeps m_availableBanner in
     * step with load results.
     */
    private AdListener bannerListener = new AdListener()
    {
    	public void onAdClosed() 
    	{
    		super.onAdClosed();

            // Reloads after the banner's overlay closes unless automatic banner fetching is
            // disabled.
            if(!disabledAutomaticFetchBanner)
            {
            	FetchBanner();
            }
       	    if(m_eventBanner != null) 
            {
            	m_eventBanner.CallbackResult(new EventResult(EventTypes.Closed, AdvertisingAdMobile.getInstance()));
            }
		}

		public void onAdFailedToLoad(int errorCode) 
		{
			super.onAdFailedToLoad(errorCode);

			Log.d("AdvertisingAdMobile", "onAdFailedToLoad : " + errorCode);
			// A failed load makes ShowBanner refuse and isShowBanner return false, even when the
			// banner is still on screen.
			m_availableBanner = false;
			if(m_eventBanner != null) 
			{
				m_eventBanner.CallbackResult(new EventResult(EventTypes.FetchFailed, AdvertisingAdMobile.getInstance()));
			}
		}

		public void onAdLeftApplication() 
		{
			super.onAdLeftApplication();
			if(m_eventBanner != null) 
			{
				m_eventBanner.CallbackResult(new EventResult(EventTypes.Finished, AdvertisingAdMobile.getInstance()));
			}
		}

		public void onAdLoaded() 
		{
			super.onAdLoaded();

			Log.d("AdvertisingAdMobile", "onAdLoaded");
			m_availableBanner = true;
			if(m_eventBanner != null) 
			{
				m_eventBanner.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingAdMobile.getInstance()));
			}
		}

		public void onAdOpened() 
		{
			super.onAdOpened();
			if(m_eventBanner != null) 
			{
				m_eventBanner.CallbackResult(new EventResult(EventTypes.Opened, AdvertisingAdMobile.getInstance()));
			}
		}
    };

	/**
	 * The handler is replaced on every call, but setup runs only once and only when actived. If
	 * actived is false, nothing is created and every availability check stays false.
	 */
	public void Initializate(IAdvertisingEvent e)
	{
	    this.m_eventAdvertising = e;
		if(!isInitializer() && this.actived)
		{
			Log.d("Advertising", "AdvertisingAdMobile::Initializate()");

			this.m_adMobileBuilder = new AdRequest.Builder();
			// The emulator is always added first, then each configured device id.
			if(AdMobileEnabledTestDevice)
			{
	        	this.m_adMobileBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
				for(String device : AdMobileTestDevices)
				{
					this.m_adMobileBuilder.addTestDevice(device);
		        }
	        }
			// The flag is set before the interstitial is created so that an immediate fetch from
			// InitializateInterstitial already sees the object as initialized.
			m_initializer = true;
			
			if(this.enabledInterstitial)
			{
				InitializateInterstitial();
			}
		}
    }
	
	/**
	 * The listener is attached before the first load so the load result reaches
	 * interstitialListener.
	 */
	protected void InitializateInterstitial()
	{
		m_interstitial = new InterstitialAd(Advertising.getContext());
		m_interstitial.setAdUnitId(this.AdMobileInterstitialId);
		m_interstitial.setAdListener(this.interstitialListener);
		if(!this.disabledAutomaticFetchInterstitial)
	    {
	    	FetchInterstitial(null);
	    }
	}
	
	public boolean isInitializer() 
	{
		return m_initializer;
	}

    public boolean getEnabledInterstitial()
    {
        return this.enabledInterstitial;
    }
    public void setEnabledInterstitial(boolean enabledInterstitial)
    {
        this.enabledInterstitial = enabledInterstitial;
    }
	
    public boolean getDisabledAutomaticFetchInterstitial()
    {
    	return this.disabledAutomaticFetchInterstitial;
    }
    public void setDisabledAutomaticFetchInterstitial(boolean value)
    {
    	this.disabledAutomaticFetchInterstitial = value;
    }
	/**
	 * A null event keeps the previously registered handler. Without a loaded ad, Failed is
	 * reported at once and false is returned; a shown ad reports its progress later through
	 * interstitialListener.
	 */
	public boolean ShowInterstitial(IAdvertisingEvent event) 
	{
		boolean result = false;		
	    if(event != null)
		{
			m_eventInterstitial = event;		
		}	        
		if(isAvailableInterstitial())	    		
    	{	           
    		m_interstitial.show();
    		result = true;
    	}
	    else
	    {
		    if(m_eventInterstitial != null) 
		    {
		    	m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed, AdvertisingAdMobile.this));
		    }
	    }	        
	    return result;
	}
	/**
	 * Loads only when no ad is ready. If one is ready, FetchSuccess is reported at once instead of
	 * being requested again. Loads nothing until InitializateInterstitial has created
	 * m_interstitial.
	 */
	public void FetchInterstitial(IAdvertisingEvent event) 
	{
		if(event != null)
		{
			m_eventInterstitial = event;
		}
	    if(isAvailableInterstitial() == false)
	    {
	    	// m_interstitial is null when interstitials are disabled or setup has not run; then no
	    	// load happens and no callback is made.
	    	if(m_interstitial != null)
	    		m_interstitial.loadAd(this.m_adMobileBuilder.build());
	    }
	    else
	    {
		    if(m_initializer && m_eventInterstitial != null) 
		    {
		    	m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingAdMobile.this));
		    }
	    }
	}
	public boolean isAvailableInterstitial()
	{
		// Setup leaves m_interstitial null when interstitials are disabled, so it is checked
		// before isLoaded.
		return m_initializer && m_interstitial != null && m_interstitial.isLoaded();
	}
	
    public boolean getEnabledBanner()
    {
        return this.enabledBanner;
    }
    public void setEnabledBanner(boolean enabledBanner)
    {
        this.enabledBanner = enabledBanner;
    }
	
    public boolean getDisabledAutomaticFetchBanner()
    {
    	return this.disabledAutomaticFetchBanner;
    }
    public void setDisabledAutomaticFetchBanner(boolean value)
    {
    	this.disabledAutomaticFetchBanner = value;
    }

	/**
	 * Recreates the banner on every call. The previous banner is paused, hidden if shown and
	 * destroyed, but it is not removed from its parent view. The new banner starts paused,
	 * invisible and not loaded, and m_showBanner is reset. On any exception, including a null view,
	 * m_banner is cleared and false is returned.
	 */
	public boolean ConfigurateBanner(ViewGroup view, FrameLayout.LayoutParams param, IAdvertisingEvent e)
	{
		boolean result = false;
		try
		{
			if(e != null)
			{
				m_eventBanner = e;		    	
			}
		    if(m_banner != null)
		    {
		    	if(m_showBanner)
		    	{
		    		m_banner.pause();
		    		m_banner.setVisibility(AdView.INVISIBLE);
		    	}
		    	m_banner.destroy();
		    }
		    m_showBanner = false;
		    m_availableBanner = false;
		    m_banner = new AdView(Advertising.getContext());
		    m_banner.setAdUnitId(AdMobileBannerId);
			m_banner.setAdSize(AdSize.SMART_BANNER);
		    m_banner.setAdListener(bannerListener);
		    m_banner.setLayoutParams(param);
		    m_banner.pause();
		    m_banner.setVisibility(AdView.INVISIBLE);
		    if(view != null)
		    {
			    view.addView(m_banner);
		    }
		    else
		    {
		    	throw new Exception("view == null");
		    }

			// Returning true only means the banner was added and a load started; the load result
			// arrives later through bannerListener.
			if(this.disabledAutomaticFetchBanner == false)
			{
		    	FetchBanner();
		    }

		    result = true;
		}
		catch (Exception ex)
		{
			Log.e("Advertising", "ConfigurateBanner", ex);
			ex.printStackTrace();
			m_banner = null;
		}
		return result;
	}	
	/**
	 * True after a successful ConfigurateBanner; a failed one leaves m_banner null.
	 */
	public boolean isConfigurateBanner()
	{
		return m_banner != null;
	}
	
    public boolean ShowBanner()
    {
    	// Shows only a configured, hidden and loaded banner. On a refusal m_showBanner follows
    	// whether the banner is still on screen.
    	boolean show = m_banner != null && m_showBanner == false && (this.isAvailableBanner());
    	if(show)
    	{
	    	m_banner.resume();
	    	m_banner.setVisibility(AdView.GONE);
	    	m_banner.setVisibility(AdView.VISIBLE);
	        m_showBanner = true;
    	}
    	else
    	{
    		m_showBanner = m_banner != null && m_banner.getVisibility() == AdView.VISIBLE;
    	}
        return show;
	}
    public void HideBanner()
    {
       // Hides a shown banner, also after a failed reload has cleared m_availableBanner.
       if(this.m_banner != null && m_showBanner)
       {
	       m_banner.pause();
	       m_banner.setVisibility(AdView.GONE);
           m_banner.setVisibility(AdView.INVISIBLE);
	       m_showBanner = false;
       }
    }
    /**
     * Needs all three conditions, so a banner that is still visible after a failed reload reports
     * false here.
     */
    public boolean isShowBanner()
    {
    	return m_banner != null && m_showBanner && m_availableBanner;
    }
	/**
	 * Does nothing until ConfigurateBanner has created a banner. Loads when no ad is available,
	 * otherwise reports FetchSuccess at once instead of requesting again.
	 */
	public void FetchBanner()
	{
		if(m_banner != null)
		{
			if(this.isAvailableBanner() == false)	    				    		
			{			    		
				m_banner.loadAd(this.m_adMobileBuilder.build());
		    }
		    else
		    {
	            if(m_eventBanner != null) 
	            {
	            	m_eventBanner.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingAdMobile.this));
	            }
		    }
		}
	}	
	public boolean isAvailableBanner()
	{
		return m_banner != null && m_availableBanner;
	}

	public int getHeightBanner()
	{
		// The banner height in pixels, as the smart banner size gives it for this screen, or 0 when
		// no banner is configured.
		return (m_banner != null ? m_banner.getAdSize().getHeightInPixels(Advertising.getContext()) : 0);
	}
}
