/*
 * Coordinates a fixed set of ad network singletons behind one lazily created singleton, routing
 * show, fetch and banner calls by numeric network id after checking connectivity and whether that
 * id sits in the matching capability map. A daemon Timer polls the network state, and on a new
 * connection or a change of connection type it registers the user through a web request. It then
 * runs Initializate on the UI thread to build the id-keyed maps, prefetches missing interstitials
 * and videos, and starts a priority request whose reply can overwrite frequency, rotation and
 * priority lists and activate more networks. Interstitial waterfalls run in a RoutineShow
 * AsyncTask that waits for a fetch signal, then tries each id of a priority list on the UI thread.
 * It coordinates with the ad callbacks through volatile flags polled every 300 ms. setContext and
 * setActivity must be called before the first getInstance, because the constructor reads resources
 * through the context and later steps use the activity.
 */
package com.plugin.Advertising;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingBanner;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;
import com.plugin.Advertising.Interfaces.IAdvertisingVideo;
import com.plugin.Advertising.Interfaces.IConnectionEvent;
import com.plugin.Utility.Connectivity;
import com.plugin.WebService.IRequestListener;
import com.plugin.WebService.RequestInsertUser;
import com.plugin.WebService.RequestPriority;
import com.plugin.WebService.WebService;
import com.plugin.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Advertising
{       
    // LIST ADS:
    public final static int OFFERWALL         = 0;
    /**
     * Network ids, used as keys of the capability maps and as the entries of the priority arrays
     * and of the comma-separated lists the server sends.
     */
    public final static int FACEBOOK          = 1;
    public final static int HEYZAP            = 2;
    public final static int ADMOBILE          = 3;
    public final static int APPLOVIN          = 4;
    public final static int UNITYADS          = 5;
    public final static int STARTAPP          = 6; 
    public final static int ADCOLONY          = 7;
    public final static int VUNGLE            = 8;
    public final static int CHARTBOOST        = 9;
    public final static int SUPERSONIC        = 10;
    
	// KEY SHARE PREFERENCE SETTING:
	public final static String ADVERTISING_SETTINGS 			= "Advertising_setting";
    /**
     * Preference key of the rotation offset, the position in the priority list where the next
     * interstitial waterfall starts.
     */
    public final static String ADVERTISING_CURRENT_PRIORITY     = "Advertising_current_priority";
    
    // STATIC VARIABLE:
	private static Advertising m_instance = null;
    /**
     * Reads the stored rotation offset, 0 when nothing was stored yet; it goes through m_activity,
     * so setActivity must have been called first.
     */
    public static int getCurrentPriority()
    {
        return Advertising.m_activity.getSharedPreferences(ADVERTISING_SETTINGS, Context.MODE_PRIVATE).getInt(ADVERTISING_CURRENT_PRIORITY, 0);
    }
    /**
     * commit() writes synchronously; RoutineShow calls this from its UI-thread runnable each time
     * an interstitial is shown with rotation on.
     */
    public static void setCurrentPriority(int value)
    {
        SharedPreferences settings = Advertising.m_activity.getSharedPreferences(ADVERTISING_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(ADVERTISING_CURRENT_PRIORITY, value);
        editor.commit();
    }
	/**
	 * Read by the constructor for resources and by every connectivity check, so it must be set
	 * before getInstance is first called.
	 */
	private static Context  m_context    = null;
    private static Activity m_activity   = null;
    public static void setContext(Context context)  {m_context  = context;}
    public static Context getContext()              {return Advertising.m_context;}
    public static void setActivity(Activity activity){m_activity = activity;}
    public static Activity getAcivity()              {return Advertising.m_activity;}
    
    // VARIABLES:
	private IAdvertising[] advertisings = {AdvertisingOfferwall.getInstance(),
                                         AdvertisingStartApp.getInstance(),
                                         AdvertisingUnityAds.getInstance(),
                                         AdvertisingAudienceNetwork.getInstance(),
                                         AdvertisingAppLovin.getInstance(),
                                         AdvertisingAdMobile.getInstance(), 
                                         AdvertisingHeyzap.getInstance()};
    
    // DEFAULT SETTINGS:
    public  boolean         useWebService                       = true;
	/**
	 * Seconds between network polls; the constructor multiplies it by 1000 for the Timer period,
	 * so 2 gives a 2000 ms period.
	 */
	public  float		    updateStateNetwork			        = 2;
    public  boolean         enableOfferwall                     = true;
    public  boolean         enableBannerGameplay                = true;
    public  boolean         enableRotation                      = true;
	/**
	 * How many ShowInterstitialPriority calls it takes to run one waterfall; with 3, the third,
	 * sixth and later multiples run one.
	 */
	public  int             frequencyInterstitial               = 3;
	/**
	 * Counts ShowInterstitialPriority calls since the last waterfall and goes back to 0 whenever
	 * one starts.
	 */
	private int             m_frequencyInterstitial			    = 0;

	/**
	 * Waterfall order used by ShowInterstitialPriority; the constructor replaces it from resources
	 * and a priority response can replace it again through the PRIORIDAD key.
	 */
	public  int[]           priority                            = {FACEBOOK, HEYZAP, ADMOBILE, APPLOVIN, UNITYADS, STARTAPP, ADCOLONY, VUNGLE};
	/**
	 * Waterfall order used by ShowInterstitialIn, ShowInterstitialOut and
	 * ShowInterstitialOutAndQuit; replaced from resources and then by the ES key of a priority
	 * response.
	 */
	public  int[]           priorityInOut                       = {FACEBOOK, HEYZAP,           APPLOVIN, UNITYADS, STARTAPP, ADCOLONY, VUNGLE};
    
    // INTERNA VARIABLES:
    private int             m_connectionType                    = 0;                                                // Connection type.
    private boolean         m_connection                        = false;                                            // Is connected.
    private boolean         m_initializate                      = false;                                            // Is initializate.
    /**
     * Set true only after a priority response parses without an exception and back to false on
     * disconnect, so the next connection prefetches and requests priorities again.
     */
    private boolean         m_request                           = false;                                            // Priority request done.
    private RequestPriority m_requestPriority                   = null;                                             // REquest priority
    /**
     * All four maps stay null until Initializate runs, and the isSupport checks treat null as
     * unsupported.
     */
    private Map<Integer, IAdvertising>              m_advertisings              = null;                             // List advertisings.
	private Map<Integer, IAdvertisingVideo>         m_advertisingsVideo         = null;                             // List advertisings video.
	private Map<Integer, IAdvertisingInterstitial>  m_advertisingsInterstitial  = null;                             // List advertisings interstitial.
	private Map<Integer, IAdvertisingBanner>        m_advertisingsBanner        = null;                             // List advertisings banner.
	private IAdvertisingEvent   m_eventShow                         = null;                                         // Eventlistener
    private RoutineShow         m_routineShow                       = null;                                         // Routine.
    /**
     * Replaced in the constructor by a daemon Timer, so the polling thread never keeps the process
     * alive.
     */
    private Timer               timer                               = new Timer();                                  // Routine update network state.
    
    // EVENT CONNECTED NETWORK:
	private boolean 			m_connectionUpdate				    = false;
	
    /**
     * Copy-on-write lets listeners be added or removed from any thread while the timer and
     * UI-thread code loop over it by index.
     */
    protected List<IConnectionEvent> connectionEvent    = new CopyOnWriteArrayList<IConnectionEvent>();

	/**
	 * The first call builds the instance, which reads resources and starts the polling timer, so
	 * the static context must already be set.
	 */
	public static Advertising getInstance()
	{
		if (m_instance == null)
		{
	        synchronized (Advertising.class)
			{
	            if (m_instance == null)
				{
	            	m_instance  = new Advertising();
	        	}
	    	}
		}
		return m_instance;
	}
	
	/**
	 * Loads configuration from resources over the field defaults, sets up the web service, then
	 * starts polling; Initializate is deferred until the first connect event.
	 */
	private Advertising()
	{
        m_routineShow = new RoutineShow();
        
        this.useWebService        = getContext().getResources().getBoolean(R.bool.Advertising_UseWebService);
        this.enableOfferwall      = getContext().getResources().getBoolean(R.bool.Advertising_EnableOfferwall);
        this.enableBannerGameplay = getContext().getResources().getBoolean(R.bool.Advertising_EnableBannerGamePlay);
        this.enableRotation       = getContext().getResources().getBoolean(R.bool.Advertising_EnableRotation);
        // The integer resource is stored in a float field, and the Timer period below is computed
        // from it.
        this.updateStateNetwork   = getContext().getResources().getInteger(R.integer.Advertising_UpdateStateNetworke);
        this.frequencyInterstitial= getContext().getResources().getInteger(R.integer.Advertising_FrequencyInterstitial);                               
        this.priority             = getContext().getResources().getIntArray(R.array.Advertising_Priority);
        this.priorityInOut        = getContext().getResources().getIntArray(R.array.Advertising_PriorityInOut);
        
        // The web service gets its context before the timer can fire the user and priority
        // requests.
        WebService.setContext(getContext());
        WebService.Initializate();
        
		timer = new Timer(true);
		// A delay of 0 makes the first connectivity check run at once, so a device that is already
		// online triggers the connect handling on the first tick.
		timer.schedule(new UpdateConnectedNetwork(), 0, (long)(updateStateNetwork*1000));
	}
    
    /**
     * A listener added before the first connect event gets no immediate callback; it waits for the
     * timer's dispatch. After that it is told the current state at once.
     */
    public void addConnectionEvent(IConnectionEvent  event)
    {
        this.connectionEvent.add(event);
        if (this.m_connectionUpdate == true)
		{
			if (this.isConnectedNetwork() == true)
			{
				Log.d("Advertising","Advertising::addConnectionEvent() > Notify Connected/Change Network");
				event.onConnected();
			}
			else
			{
				Log.d("Advertising","Advertising::addConnectionEvent() > Notify Disconnect Network");
				event.onDiconnected();
			}
		}
    }
    
    /**
     * Removing a listener that was never added leaves the list unchanged.
     */
    public void removeConnectionEvent(IConnectionEvent  event)
    {
        this.connectionEvent.remove(event);
    }
	
	/**
	 * Guarded by m_initializate, so only the first call builds the maps. The timer calls it on
	 * every connect event, and later calls do nothing.
	 */
	public void Initializate()
	{
        if (m_initializate == false)
        {
			Log.d("Advertising","Advertising::Initializate()");

            // Fill Map ways.
            m_advertisings = new HashMap<Integer, IAdvertising>();
			for (IAdvertising ads: this.advertisings)
			{
				// Is Actived (Enabled by webserveice).
				if (ads.getActived() == true && ads.isInitializer() == false)
				{
					// Each network is handed EventInterstitialPriority, so its fetch and show
					// results drive the waterfall flags.
					ads.Initializate(this.EventInterstitialPriority);
					// Checked again after initialization because a network may fail to initialize
					// or become inactive; only networks that are initialized now enter the general
					// map.
					if(ads.getActived() == true && ads.isInitializer() == true)
					{
						this.m_advertisings.put(ads.getId(), ads);
					}
				}
			}
			
			// Fill Map ways interstitial.
            this.m_advertisingsInterstitial = new HashMap<Integer, IAdvertisingInterstitial>();
			// A network enters the interstitial map only if it is active, has interstitials
			// enabled and is initialized; the video map below uses the same three tests.
			for (IAdvertising ads: this.advertisings)
			{
				// Is interstitial.
				if (ads instanceof IAdvertisingInterstitial)
				{
					IAdvertisingInterstitial adsi = (IAdvertisingInterstitial)ads;
					if (adsi.getActived()==true && adsi.getEnabledInterstitial() == true && adsi.isInitializer() == true)
					{
						this.m_advertisingsInterstitial.put(adsi.getId(), adsi);
					}
				}
			}
            
			// Fill Map ways video.
            this.m_advertisingsVideo = new HashMap<Integer, IAdvertisingVideo>();
			for (IAdvertising ads: this.advertisings)
			{
				// Is video.
				if (ads instanceof IAdvertisingVideo)
				{
					IAdvertisingVideo adsv = (IAdvertisingVideo)ads;
					if (adsv.getActived() == true && adsv.getEnabledVideo() == true && adsv.isInitializer() == true)
					{
						this.m_advertisingsVideo.put(adsv.getId(), adsv);
					}
				}
			}
			
			// Fill Map ways banner.
            this.m_advertisingsBanner = new HashMap<Integer, IAdvertisingBanner>();
			// Banner entry needs only active and banner enabled, not isInitializer;
			// ConfigurateBanner must succeed before the banner methods fetch or show.
			for (IAdvertising ads: this.advertisings)
			{
				// Is banner.
				if (ads instanceof IAdvertisingBanner)
				{
					IAdvertisingBanner adsb = (IAdvertisingBanner)ads;
					if (adsb.getActived() == true && adsb.getEnabledBanner() == true)
					{
						this.m_advertisingsBanner.put(adsb.getId(), adsb);
					}
				}
			}
             
            // The request object is only created here; the timer's connect handler executes it
            // after Initializate and AutomaticAllFetch.
            if (this.useWebService == true)
            {
                if (this.m_requestPriority == null)
                {
                    this.m_requestPriority = new RequestPriority(this.requestPriorityListener);
                }
            }
            
            m_initializate = true;
        }
	}
	
	// METHODS PRIVATE ADVERTISING.	
	protected void AutomaticAllFetch()
	{
		 // Prefetches every interstitial and then every video that is not yet available, with no
		 // listener of its own; only networks in the maps built by Initializate are touched.
		 for (Map.Entry<Integer,IAdvertisingInterstitial> entry : this.m_advertisingsInterstitial.entrySet())
		 {
			IAdvertisingInterstitial advertising = entry.getValue();
			if (advertising.isAvailableInterstitial()==false)
			{
				advertising.FetchInterstitial(null);
			}
		 }
		 for (Map.Entry<Integer,IAdvertisingVideo> entry : this.m_advertisingsVideo.entrySet())
		 {
			 IAdvertisingVideo advertising = entry.getValue();
			 if (advertising.isAvailableVideo() == false)
			{
				advertising.FetchVideo(null);
			}
		 }
	}
    
    /*******************************************************************************************************************************************/
	/***** PRIVATE  ****************************************************************************************************************************/
	/*******************************************************************************************************************************************/
    // UTILITY.
    private int[] StringArrayToIntArray(String array)
    {
        // Splits on commas and parses each part, so "5,2,3" gives {5,2,3}; a space or an empty
        // part throws NumberFormatException, which the priority listener's catch handles by
        // leaving m_request false.
        String[] s = array.split(",");
        int[] ret = new int[s.length];
        for (int i=0; i < s.length; i++)
        ret[i] = Integer.parseInt(s[i]);
        return ret;
    }
    private float[] StringArrayToFloatArray(String array)
    {
        // Same parsing as the int version but with Float.parseFloat, so "0.5,1" gives {0.5f,
        // 1.0f}.
        String[] s = array.split(",");
        float[] ret = new float[s.length];
        for (int i=0; i < s.length; i++)
        ret[i] = Float.parseFloat(s[i]);
        return ret;
    }
	
    
	/*******************************************************************************************************************************************/
	/***** ROUTINE SHOW 				****************************************************************************************************************************/
	/*******************************************************************************************************************************************/
    protected class RoutineShow extends AsyncTask<Void, Void, Void>
	{
        /**
         * Priority list walked by this run; it is the same array object set by the Show method.
         */
        private int[] list;
        
        /**
         * Listener passed to ShowInterstitial for each attempt, so that network's Opened, Failed
         * and other events reach the matching event handler.
         */
        private IAdvertisingEvent listener = null;
        
        public void setListener(IAdvertisingEvent listener)
        {
            this.listener = listener;
        }
        
        public void setList(int[] list)
        {
            this.list = list;
        }
		
		/**
		 * Runs on a background thread: it waits for a fetch signal, then tries each list entry on
		 * the UI thread, polling for the outcome. It reports Failed to m_eventShow only when no
		 * attempt opened.
		 */
		@Override
		protected Void doInBackground(Void... params)
		{
            // Cleared first so that an Opened from an earlier run does not end this run's
            // waterfall at once.
            m_finish = false;
            
			// This blocks the background thread until Fetch is called, either by a FetchSuccess
			// callback or by CancelInterstitial.
			Advertising.getInstance().WaitFetch();
            
			// CancelInterstitial sets m_cancel before waking WaitFetch, so a cancelled run ends
			// here without trying any network or reporting Failed.
			if (m_cancel == true)
			{
                m_cancel = false;
			}
			else
			{
				// Test all advertising of the list.
				for (int i=0; i < this.list.length; i++)
				{
					// Enable Rotation Advertising.
                    int index = i;
					if (enableRotation == true)
					{
						// Starts at the stored offset and wraps: with 4 entries and an offset of
						// 2, i = 0..3 visits indexes 2, 3, 0, 1.
						index = (Advertising.getCurrentPriority() + i)%this.list.length;
					}
					// Ids missing from the interstitial map are skipped without a UI post or a
					// wait.
					if (isSupportInterstitial(this.list[index]) == true)
					{
						final int finalIndex = index;
						// The ad network calls run on the UI thread while this background thread
						// blocks in WaitNext until the runnable or a callback signals.
						Advertising.getAcivity().runOnUiThread(new Runnable() {
							public void run()
							{
								IAdvertising advertising = Advertising.getInstance().getAdvertising(list[finalIndex]);
								// The m_cancel test drops an attempt that was cancelled while the
								// runnable was still queued.
								if (advertising != null && m_cancel == false)
								{
									if (advertising.isInitializer() == true && isAvailableInterstitial(list[finalIndex]) == true)
									{
										if (enableRotation == true)
										{
											// Moves the start offset one place on, modulo the list
											// length, so the next run begins with the following
											// network; with 4 entries, offset 3 becomes 0.
											Advertising.setCurrentPriority((Advertising.getCurrentPriority()+1)%list.length);
										}
										// The outcome comes back through the listener: Opened sets
										// m_finish and ends the run, and Failed calls Next so the
										// loop tries the next id.
										Advertising.getInstance().ShowInterstitial(listener, list[finalIndex]);
									}
									else
									{
										if (advertising.isInitializer() == true)
										{
											// An initialized network with nothing ready is asked
											// to fetch for a later run; Next is then called at
											// once so this run moves on without waiting.
											Advertising.getInstance().FetchInterstitial(null, list[finalIndex]);
										}
										Advertising.getInstance().Next();
									}
								}
								else
								{
									Advertising.getInstance().Next();
								}
							}
						});
						
						// Blocks until Next is called or m_finish is set, polling every 300 ms.
						Advertising.getInstance().WaitNext();
						// m_finish means an ad opened, so the run returns without reporting
						// Failed; both flags are cleared for the next run.
						if (m_finish == true || m_cancel == true)
						{
                            m_cancel = false;
							return null;
						}
					}
				}
				
				// Reached only when every entry was skipped or failed; the caller's listener gets
				// a Failed with no network.
				if (m_eventShow != null)
				{
					m_eventShow.CallbackResult(new EventResult(EventTypes.Failed,null));
				}
			}
			return null;
		}
	}
	
	/*******************************************************************************************************************************************/
	/***** WEB SERVICE 				****************************************************************************************************************************/
	/*******************************************************************************************************************************************/
    // WEBSERVICE REQUEST LISTENER:
    IRequestListener requestPriorityListener = new IRequestListener()
    {
        // Expects an object whose PRIORIDAD array holds the settings in its first element; each
        // key is applied only when present and non-null, so missing keys keep current values.
        @Override
        public void onSuccess(String json)
        {
			
            Log.d("Advertising", "Advertising::IRequestListener()::onSuccess() > " + json);
			
            try
            {
                // Convert to JSONOBjec the string response.
                JSONObject 			dic 		= 			new JSONObject(json);
                JSONArray   		elements;
                JSONObject 			prioridad ;
                if (dic.has("PRIORIDAD"))
                {
					elements 	= dic.getJSONArray("PRIORIDAD");
					if (elements.length() > 0)
					{
						prioridad	= elements.getJSONObject(0);
						
						// FRECUENCY
						if (prioridad.has("OC") && prioridad.isNull("OC") == false)
						{
							// OC sets how many ShowInterstitialPriority calls it takes to run a
							// waterfall.
							Advertising.getInstance().frequencyInterstitial = prioridad.getInt("OC");
						}
						
						// ENABLE OFFERWALL
						if (prioridad.has("OW") && prioridad.isNull("OW") == false)
						{
							// OW equal to 1 turns the offerwall on, and any other number turns it
							// off; the offerwall singleton is activated or deactivated to match.
							Advertising.getInstance().enableOfferwall = (prioridad.getInt("OW") == 1)? true : false;
							AdvertisingOfferwall.getInstance().setActived(Advertising.getInstance().enableOfferwall);
						}
						
						// ENABLE rotation
						if (prioridad.has("CA") && prioridad.isNull("CA") == false)
						{
							// CA equal to 1 turns rotation on for later RoutineShow runs; any
							// other number turns it off.
							Advertising.getInstance().enableRotation = (prioridad.getInt("CA") == 1)? true : false;
						}
						
						// PRIORITY WAY
						// PRIORITY INTERSTITIAL.
						if (prioridad.has("PRIORIDAD") && prioridad.isNull("PRIORIDAD") == false)
						{
							// The inner PRIORIDAD value is a comma-separated id string that
							// replaces the list used by ShowInterstitialPriority.
							Advertising.getInstance().priority = Advertising.getInstance().StringArrayToIntArray(prioridad.getString("PRIORIDAD"));
						}
						
						// PRIORITY INTERSTITIAL INS.
						if (prioridad.has("ES") && prioridad.isNull("ES") == false)
						{
							// ES replaces the list used by the In, Out and OutAndQuit methods, in
							// the same comma-separated form.
							Advertising.getInstance().priorityInOut = Advertising.getInstance().StringArrayToIntArray(prioridad.getString("ES"));
						}
						
						// BANNER GAMEPLAY
						if (prioridad.has("BGV") && prioridad.isNull("BGV") == false)
						{
							// BGV equal to 1 enables gameplay banners; any other number disables
							// them.
							Advertising.getInstance().enableBannerGameplay = (prioridad.getInt("BGV") == 1)? true : false;
						}
						
						// Charboost, Supersonic
						if (prioridad.has("TC") && prioridad.isNull("TC") == false)
						{
                            // TC picks one of two extra network singletons, 1 or 2, and any other
                            // value configures neither; BV, VAL and CACT fill its build, values
                            // and cact fields before it is activated and initialized with the
                            // waterfall listener.
                            if (prioridad.getInt("TC") == 1)
                            {
                                if (prioridad.has("BV") && prioridad.isNull("BV") == false)
                                {
                                    AdvertisingChartboost.getInstance().build = prioridad.getInt("BV");
                                }
                                if (prioridad.has("VAL") && prioridad.isNull("VAL") == false)
                                {
                                    AdvertisingChartboost.getInstance().values = StringArrayToFloatArray(prioridad.getString("VAL"));
                                }
                                if (prioridad.has("CACT") && prioridad.isNull("CACT") == false)
                                {
                                    AdvertisingChartboost.getInstance().cact = (prioridad.getInt("CACT") == 1)? true : false;
                                }
                                
                                AdvertisingChartboost.getInstance().setActived(true);
                                AdvertisingChartboost.getInstance().Initializate(Advertising.this.EventInterstitialPriority);
                            }
                            else
                            if (prioridad.getInt("TC") == 2)
                            {
                                if (prioridad.has("BV") && prioridad.isNull("BV") == false)
                                {
                                    AdvertisingSupersonic.getInstance().build = prioridad.getInt("BV");
                                }
                                if (prioridad.has("VAL") && prioridad.isNull("VAL") == false)
                                {
                                    AdvertisingSupersonic.getInstance().values = StringArrayToFloatArray(prioridad.getString("VAL"));
                                }
                                if (prioridad.has("CACT") && prioridad.isNull("CACT") == false)
                                {
                                    AdvertisingSupersonic.getInstance().cact = (prioridad.getInt("CACT") == 1)? true : false;
                                }
                                
                                AdvertisingSupersonic.getInstance().setActived(true);
                                AdvertisingSupersonic.getInstance().Initializate(Advertising.this.EventInterstitialPriority);
                            }
						}
						
						// Facebook audience network
						if (prioridad.has("FBID") && prioridad.isNull("FBID") == false && prioridad.getString("FBID") != "" && prioridad.getString("FBID").length() > 5)
						{
							AdvertisingAudienceNetwork.getInstance().setActived(true);
							AdvertisingAudienceNetwork.getInstance().AudienceNetworkPlacementId = prioridad.getString("FBID");
							AdvertisingAudienceNetwork.getInstance().setEnabledInterstitial(true);
							AdvertisingAudienceNetwork.getInstance().Initializate(Advertising.this.EventInterstitialPriority);
							if (AdvertisingAudienceNetwork.getInstance().getActived() == true && AdvertisingAudienceNetwork.getInstance().getEnabledInterstitial() == true && AdvertisingAudienceNetwork.getInstance().isInitializer() == true)
							{
								// The maps exist here because the timer runnable executes this
								// request only after Initializate has built them.
								m_advertisings.put(AdvertisingAudienceNetwork.getInstance().getId(), AdvertisingAudienceNetwork.getInstance());
								m_advertisingsInterstitial.put(AdvertisingAudienceNetwork.getInstance().getId(), AdvertisingAudienceNetwork.getInstance());
							}
						}
						
					}
				}
                // Marks the response as applied, so later connection-type changes neither prefetch
                // nor request again until a disconnect clears the flag.
                m_request = true;
            }
            catch (Exception e)
            {
                // A malformed response or a bad number in a list leaves m_request false, so the
                // next connect event retries.
                m_request = false;
                e.printStackTrace();
                Log.d("Advertising", "onSuccess  Exception");
            }
        }
        @Override
        public void onFailure(int code)
        {
            // Only logs, so settings stay as they were and m_request keeps its value.
            Log.d("Advertising","Advertising::IRequestListener()::Advertising Request http web service error : " + code);
        }
    };
    
    /*******************************************************************************************************************************************/
    /**** CONNECTION EVENT *************************************************************************************************************************/
    /*******************************************************************************************************************************************/
	class UpdateConnectedNetwork extends TimerTask
	{
		/**
		 * Runs on the timer thread every period. It compares the current connection with the last
		 * stored one to detect connect, type change and disconnect, and moves UI work to the
		 * activity's thread.
		 */
		public void run()
		{
			// A one-element array serves as an out parameter for the connection type.
			int[] t = {0};
			boolean state = Advertising.this.isConnectedNetworkAndType(t);
			// Fires when going from offline to online, or when the type changes while online, for
			// example when switching from one network type to another.
			if ((m_connection == false && state == true) || (state == true && t[0] != m_connectionType))
			{
				Log.d("Advertising","Advertising::UpdateConnectedNetwork() > Event Connected/Change Network");
                
                // Web service USER.
                RequestInsertUser requestInsertUser = new RequestInsertUser(insertUserListener);
                // The user registration request is sent on each such event; its reply sets the web
                // service user id.
                requestInsertUser.execute();

                // Initialization, fetches and listener callbacks run on the UI thread, because ad
                // network setup is done there.
                getAcivity().runOnUiThread(new Runnable() {

                    public void run() {
                      Advertising.this.Initializate();
			
                      // The prefetch and the priority request happen only after initialization and
                      // while no priority response has been applied; m_requestPriority is non-null
                      // only when the web service is enabled.
                      if ((m_initializate == true) && (m_request == false) && m_requestPriority != null)
                      {
                          Advertising.this.AutomaticAllFetch();
                          if (Advertising.this.useWebService == true && m_requestPriority != null)
                          {
                              m_requestPriority.execute();
                          }
                      }
                        for (int i=0; i < connectionEvent.size(); i++)
                        {
                            if (connectionEvent.get(i) != null)
                            {
                                connectionEvent.get(i).onConnected();
                            }
                        }
                        // Set after the first dispatch, so addConnectionEvent starts reporting the
                        // current state to listeners added later.
                        m_connectionUpdate = true;
                    }
                });
                
			}
			else
			if (m_connection == true && state == false)
			{
				// On disconnect the listeners run directly on the timer thread, not on the UI
				// thread.
				Log.d("Advertising","Advertising::UpdateConnectedNetwork()  Event Disconnect Network");
				// Cleared so the next connection prefetches and requests priorities again.
				m_request = false;
				for (int i=0; i < connectionEvent.size(); i++)
				{
					if (connectionEvent.get(i) != null)
					{
						connectionEvent.get(i).onDiconnected();
					}
				}
			}
			
			// Stored after handling so the next tick compares against this tick's reading.
			m_connection 	    = state;
			m_connectionType	= t[0];
		}
	}
	/**
	 * Writes the active network's type into type[0], or 0 when there is no active network, and
	 * returns the connected state from a separate Connectivity call.
	 */
	private boolean isConnectedNetworkAndType(int[] type)
	{
		NetworkInfo networkInfo = Connectivity.getActiveNetworkInfo(m_context);
		type[0]   =  (networkInfo != null) ? networkInfo.getType() : 0;
        return (Connectivity.isNetworkConnected(m_context));
	}
	private boolean isConnectedNetwork()
	{
		return (Connectivity.isNetworkConnected(m_context));
	}


/*******************************************************************************************************************************************/
/*******************************************************************************************************************************************/
/***** ALGORITHM			****************************************************************************************************************************/
/*******************************************************************************************************************************************/
/*******************************************************************************************************************************************/
	IAdvertisingEvent EventInterstitialPriority = new IAdvertisingEvent() {
		// Drives the waterfall: FetchSuccess releases WaitFetch, Opened sets m_finish to end the
		// run, and Failed calls Next to try the next id. Skipped, Finished, Closed and Opened are
		// forwarded to the caller's listener, and other events are ignored.
		@Override
		public void CallbackResult(EventResult e)
		{
			switch (e.getEventType())
			{
				case FetchSuccess:
					Log.d("Advertising", "Advertising::EventInterstitialPriority()::FetchSuccess");
					// Sets m_fetch, which RoutineShow polls in WaitFetch before it starts trying
					// networks.
					Advertising.getInstance().Fetch();
					break;
				case Opened:
					// m_finish makes WaitNext return and the run end without a final Failed.
					m_finish = true;
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.Opened,e.getAdvertising()));
					}
					break;
				case Skipped:
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.Skipped,e.getAdvertising()));
					}
					break;
				case Finished:
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.Finished,e.getAdvertising()));
					}
					break;
				case Closed:
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.Closed,e.getAdvertising()));
					}
					break;
				case Failed:
					Log.d("Advertising", "Advertising::EventInterstitialPriority()::Failed");
					// Failed is not forwarded here; the caller hears of failure only from
					// RoutineShow's single Failed after the whole list is exhausted.
					Advertising.getInstance().Next();
					break;
				default:
					break;
			}
		}
	};    	
	
	/**
	 * Listener for ShowInterstitialOutAndQuit. It forwards fetch results and each Failed to the
	 * caller, advancing on Failed; Skipped, Finished and Closed end the activity and kill the
	 * process after forwarding.
	 */
	IAdvertisingEvent EventInterstitialOutAndQuit = new IAdvertisingEvent() {
		@Override
		public void CallbackResult(EventResult e)
		{
			switch (e.getEventType())
			{
				case FetchSuccess:
					Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > FetchSuccess");
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.FetchSuccess,e.getAdvertising()));
					}
					break;
				case FetchFailed:
					Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > FetchFailed");
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.FetchFailed,e.getAdvertising()));
					}
					break;
				case Opened:
					m_finish = true;
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.Opened,e.getAdvertising()));
					}
					break;
				case Skipped:
					Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > Skipped");
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.Skipped,e.getAdvertising()));
					}
					Advertising.getAcivity().finish();
					// Killing the process right after finish() ends the app at once, so nothing
					// after these lines runs.
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				case Finished:
					Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > Finished");
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.Finished,e.getAdvertising()));
					}
					Advertising.getAcivity().finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				case Closed:
					Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > Closed");
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.Closed,e.getAdvertising()));
					}
					Advertising.getAcivity().finish();
					android.os.Process.killProcess(android.os.Process.myPid());
					break;
				case Failed:
					Log.d("Advertising", "Advertising::EventInterstitialOutAndQuit() > Failed");
					if (Advertising.getInstance().m_eventShow != null)
					{
						Advertising.getInstance().m_eventShow.CallbackResult(new EventResult(EventTypes.Failed,e.getAdvertising()));
					}
					// Each failed network is forwarded here, so the caller can get several Failed
					// events plus the final one from RoutineShow.
					Advertising.getInstance().Next();
					break;
				default:
					break;
			}
		}
	};    	
	
	/**
	 * Stores the caller's listener and runs a fresh waterfall over priorityInOut; a later Show
	 * call replaces m_eventShow, so earlier runs report to the latest caller.
	 */
	public void ShowInterstitialIn(IAdvertisingEvent events)
	{
		Log.d("Advertising", "Advertising::ShowInterstitialIn()");
		this.m_eventShow = events;
		if (m_routineShow != null)
		{
			Log.d("Advertising", "RoutineShow::Execute()");
			// A new task is created each time because an AsyncTask instance can only be executed
			// once.
			m_routineShow = new RoutineShow();
            m_routineShow.setList(this.priorityInOut);
            m_routineShow.setListener(EventInterstitialPriority);
            m_routineShow.execute();
		}
	}
	/**
	 * Same flow as ShowInterstitialIn: a new waterfall over priorityInOut with the waterfall
	 * listener.
	 */
	public void ShowInterstitialOut(IAdvertisingEvent events)
	{
		Log.d("Advertising", "Advertising::ShowInterstitialOut()");
		this.m_eventShow = events;
		if (m_routineShow != null)
		{
			m_routineShow = new RoutineShow();
            m_routineShow.setList(this.priorityInOut);
            m_routineShow.setListener(EventInterstitialPriority);
            m_routineShow.execute();
		}
	}
	/**
	 * When online, runs a waterfall over priorityInOut whose close, skip or finish quits the app;
	 * when offline, it quits at once without trying any network.
	 */
	public void ShowInterstitialOutAndQuit(IAdvertisingEvent events)
	{
		Log.d("Advertising", "Advertising::ShowInterstitialOutAndQuit()");
		this.m_eventShow = events;
        
        if (this.isConnectedNetwork() == true)
		{
            m_routineShow = new RoutineShow();
            m_routineShow.setList(this.priorityInOut);
            m_routineShow.setListener(EventInterstitialOutAndQuit);
            m_routineShow.execute();
		}
		else
		{
            Advertising.getAcivity().finish();
            android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	/**
	 * Counts calls and runs a waterfall over priority only when the count reaches
	 * frequencyInterstitial: with 3, calls one and two only log and call three runs and resets to
	 * 0. A frequency of 0 or 1 runs on every call.
	 */
	public void ShowInterstitialPriority(IAdvertisingEvent events)
	{
		Log.d("Advertising", "Advertising::ShowInterstitialPriority()");
		this.m_eventShow = events;
		this.m_frequencyInterstitial++;
		if (this.m_frequencyInterstitial >= this.frequencyInterstitial)
		{
			m_routineShow = new RoutineShow();
            m_routineShow.setList(this.priority);
            m_routineShow.setListener(EventInterstitialPriority);
            m_routineShow.execute();
			this.m_frequencyInterstitial = 0;
		}
		else
		{
		Log.d("Advertising", "Advertising::Show() > '" + this.m_frequencyInterstitial+"'");
		}
	}
	
	/**
	 * The flags below are shared by the RoutineShow thread, UI-thread runnables and ad callbacks,
	 * so they are volatile; m_cancel asks a blocked or running waterfall to stop.
	 */
	private volatile boolean m_cancel 	 = false;
	/**
	 * Set by Fetch to release WaitFetch.
	 */
	private volatile boolean m_fetch  	 = false;
	/**
	 * Set by Next to release one WaitNext; WaitNext clears it again.
	 */
	private volatile boolean m_next   	 = false; 
	/**
	 * Set by an Opened event to end the waterfall; cleared at the start of each run.
	 */
	private volatile boolean m_finish	 = false;
	/**
	 * True only while a RoutineShow thread is blocked in WaitFetch, so CancelInterstitial knows
	 * whether there is a run to cancel.
	 */
	private volatile boolean m_isWaitFetch = false;
	
	/**
	 * Does nothing unless a run is blocked in WaitFetch; it sets m_cancel before Fetch so the
	 * woken task sees the cancel and returns.
	 */
	public void CancelInterstitial()
	{
		if (this.m_isWaitFetch == true)
		{
			this.m_cancel = true;
			this.Fetch();
		}
	}
	
	/**
	 * Polls every 300 ms until Next or an Opened event; m_next is cleared on exit so the next
	 * attempt waits again, and an interrupt is ignored.
	 */
	protected void WaitNext()
	{
		while ((m_next == false) && (m_finish == false))
		{
			try		{Thread.sleep(300);}
			catch (InterruptedException e)	 	{}
		}
		m_next = false;
	}
	/**
	 * Polls m_fetch every 300 ms and marks itself as waiting so CancelInterstitial can wake it; an
	 * interrupt does not end the wait.
	 */
	protected void WaitFetch(){
			this.m_isWaitFetch = true;
			while (m_fetch == false)
			{
				try	{Thread.sleep(300);}
				catch (InterruptedException e)				{}
			}
			this.m_isWaitFetch = false;
	}
	/**
	 * Called by the UI-thread runnables when an attempt is skipped and by the Failed handlers.
	 */
	protected void Next(){
		// These flags are written and read from different threads, so they are volatile.
		this.m_next  = true;
	}
	/**
	 * Called by FetchSuccess handling and by CancelInterstitial.
	 */
	protected void Fetch(){
		this.m_fetch  = true;
	}
	
	/*******************************************************************************************************************************************/
	/***** INTERSTITIAL 				****************************************************************************************************************************/
	/*******************************************************************************************************************************************/
	public void ShowInterstitial(IAdvertisingEvent events, int advertisingId)
	{
	Log.d("Advertising", "Advertising::ShowInterstitial() > '" + advertisingId + "'");
		// Offline or unsupported ids only log and send nothing to events. A supported but unready
		// network fetches with events instead, unless it disables automatic interstitial fetch.
		if (this.isConnectedNetwork() == true)
		{
            
			if (this.isSupportInterstitial(advertisingId) == true)
			{
				// The lookup is non-null because isSupportInterstitial just confirmed the key.
				IAdvertisingInterstitial advertisings = m_advertisingsInterstitial.get(advertisingId);
				if (advertisings.isAvailableInterstitial() == true)
				{
					advertisings.ShowInterstitial(events);
				}
				else
				{
					Log.d("Advertising", "Advertising::ShowInterstitial() > Not available advertising '" + advertisingId + "'");
					if (advertisings.isInitializer() == true && advertisings.getDisabledAutomaticFetchInterstitial() == false)
					{
						advertisings.FetchInterstitial(events);
					}
				}
			}
			else
			{
				Log.d("Advertising", "Advertising::ShowInterstitial() > Not support interstitial '" + advertisingId + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::ShowInterstitial() > Disconnect Network.");
		}
	}
	
	/**
	 * Fetches whenever the network is supported and initialized, even if an interstitial is
	 * already available, unlike FetchVideo.
	 */
	public void FetchInterstitial(IAdvertisingEvent events, int advertisingId)
	{
	Log.d("Advertising", "Advertising::FetchInterstitial() > '" + advertisingId + "'");
		if (this.isConnectedNetwork() == true)
		{
            
			if (this.isSupportInterstitial(advertisingId) == true)
			{
				IAdvertisingInterstitial advertisings = m_advertisingsInterstitial.get(advertisingId);
				if (advertisings.isInitializer() == true)
				{
					advertisings.FetchInterstitial(events);
				}
			}
			else
			{
				Log.d("Advertising", "Advertising::FetchInterstitial() > Not support interstitial '" + advertisingId + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::FetchInterstitial() > Disconnect Network.");
		}
	}
	
	/*******************************************************************************************************************************************/
	/***** VIDEO 				****************************************************************************************************************************/
	/*******************************************************************************************************************************************/	
	public void ShowVideo(IAdvertisingEvent events, int advertisingId)
	{
	// Mirrors ShowInterstitial for videos: it shows when ready, otherwise fetches with events
	// unless automatic video fetch is disabled, and only logs when offline or unsupported.
	Log.d("Advertising", "Advertising::ShowVideo() > '" + advertisingId + "'");
		if (this.isConnectedNetwork() == true)
		{
			if (this.isSupportVideo(advertisingId) == true)
			{
				IAdvertisingVideo advertisings = m_advertisingsVideo.get(advertisingId);
				if (advertisings.isAvailableVideo() == true)
				{
					advertisings.ShowVideo(events);
				}
				else
				{
					Log.d("Advertising", "Advertising::ShowVideo() > Not available advertising '" + advertisingId + "'");
					if (advertisings.isInitializer() == true && advertisings.getDisabledAutomaticFetchVideo() == false)
					{
						advertisings.FetchVideo(events);
					}
				}
			}
			else
			{
				Log.d("Advertising", "Advertising::ShowVideo() > Not support video '" + advertisingId + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::ShowVideo() > Disconnect Network.");
		}
	}
	
	/**
	 * Fetches only when the network is initialized and has no video ready, so repeated calls do
	 * not refetch.
	 */
	public void FetchVideo(IAdvertisingEvent events, int advertisingId)
	{
	Log.d("Advertising", "Advertising::FetchVideo() > '" + advertisingId + "'");
		if (this.isConnectedNetwork() == true)
		{
			if (this.isSupportVideo(advertisingId) == true)
			{
				IAdvertisingVideo advertisings = m_advertisingsVideo.get(advertisingId);
				if (advertisings.isInitializer() == true && advertisings.isAvailableVideo() == false)
				{
					advertisings.FetchVideo(events);
				}
			}
			else
			{
				Log.d("Advertising","Advertising::FetchVideo() > Not support video '" + advertisingId + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::FetchVideo() > Disconnect Network.");
		}
	}

	/*******************************************************************************************************************************************/
	/***** BANNER 				****************************************************************************************************************************/
	/*******************************************************************************************************************************************/	
	public boolean isConfigurateBanner(int advertisingId)
	{
		// Unsupported ids, and any id before Initializate, report false.
		boolean ret = false;
		if (this.isSupportBanner(advertisingId) == true)
		{
			IAdvertisingBanner advertisings = m_advertisingsBanner.get(advertisingId);
			ret = advertisings.isConfigurateBanner();
		}
		return ret;
	}
	/**
	 * Hands the container and layout parameters to the network and returns its result; this works
	 * offline, and returns false with a log for unsupported ids.
	 */
	public boolean ConfigurateBanner(ViewGroup view, FrameLayout.LayoutParams param, int advertisingId, IAdvertisingEvent events)
	{
		boolean ret = false;
		if (this.isSupportBanner(advertisingId) == true)
		{
			IAdvertisingBanner advertisings = m_advertisingsBanner.get(advertisingId);
			ret = advertisings.ConfigurateBanner(view, param, events);
		}
		else
		{
			Log.d("Advertising", "Advertising::ConfigurateBanner() > Not support banner '" + advertisingId + "'");
		}
		return ret;
	}
	
	/**
	 * Fetches only for a configured banner that is not yet available; offline or unsupported ids
	 * only log.
	 */
	public void FetchBanner(int advertisingId)
	{
	Log.d("Advertising", "Advertising::FetchBanner() > '" + advertisingId + "'");
		if (this.isConnectedNetwork() == true)
		{
			if (this.isSupportBanner(advertisingId) == true)
			{
				IAdvertisingBanner advertisings = m_advertisingsBanner.get(advertisingId);
				if (advertisings.isConfigurateBanner() == true && advertisings.isAvailableBanner() == false)
				{
					advertisings.FetchBanner();
				}
			}
			else
			{
				Log.d("Advertising", "Advertising::FetchBanner() > Not support banner '" + advertisingId + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::FetchBanner() > Disconnect Network.");
		}
	}
	
	/**
	 * Shows a configured, available banner. A configured banner that is not available is fetched
	 * instead, unless automatic banner fetch is disabled. An unconfigured banner only logs.
	 */
	public void ShowBanner(int advertisingId)
	{
	Log.d("Advertising", "Advertising::ShowBanner() > '" + advertisingId + "'");
		if (this.isConnectedNetwork() == true)
		{
			if (this.isSupportBanner(advertisingId) == true)
			{
				IAdvertisingBanner advertisings = m_advertisingsBanner.get(advertisingId);
                
                if (advertisings.isConfigurateBanner() != true)
                {
                    Log.d("Advertising", "Advertising::ShowBanner() > No Configrate Banner  '" + advertisingId + "'");
                }
                
				if (advertisings.isConfigurateBanner() == true && advertisings.isAvailableBanner() == true)
				{
					if (advertisings.ShowBanner() == false)
					{
						Log.d("Advertising", "Advertising::ShowBanner() > Error '" + advertisingId + "'");
					}
				}
				else
				{
					Log.d("Advertising", "Advertising::ShowBanner() > Not available advertising '" + advertisingId + "'");
					if (advertisings.isConfigurateBanner() == true && advertisings.getDisabledAutomaticFetchBanner() == false)
					{
						advertisings.FetchBanner();
					}
				}
			}
			else
			{
				Log.d("Advertising", "Advertising::ShowBanner() > Not support banner '" + advertisingId + "'");
			}
			
		}
		else
		{
			Log.d("Advertising", "Advertising::ShowBanner() > Disconnect Network.");
		}
	}
	
	/**
	 * Works offline; unconfigured banners log the same message as unsupported ids.
	 */
	public void HideBanner(int advertisingId){
		if (this.isSupportBanner(advertisingId) == true)
		{
			IAdvertisingBanner advertisings = m_advertisingsBanner.get(advertisingId);
			if (advertisings.isConfigurateBanner() == true)
			{
				advertisings.HideBanner();
			}
			else
			{
				Log.d("Advertising", "Advertising::HideBanner() > Not support banner '" + advertisingId + "'");
			}
		}
		else
		{
			Log.d("Advertising", "Advertising::HideBanner() > Not support banner '" + advertisingId + "'");
		}
	}
	
/*******************************************************************************************************************************************/
/***** BOOL	         *********************************************************************************************************************************/
/*******************************************************************************************************************************************/
// HAS
	public boolean isSupportInterstitial(int advertisingId)
	{
		// False before Initializate (null map) and for negative ids; otherwise it is plain map
		// membership.
		return (this.m_advertisingsInterstitial != null && advertisingId >= 0) ? this.m_advertisingsInterstitial.containsKey(advertisingId) : false; 
	}
	public boolean isSupportVideo(int advertisingId)
	{
		return (this.m_advertisingsVideo != null && advertisingId >= 0) ? this.m_advertisingsVideo.containsKey(advertisingId) : false; 
	}
	public boolean isSupportBanner(int advertisingId)
	{
		return (this.m_advertisingsBanner != null && advertisingId >= 0) ? this.m_advertisingsBanner.containsKey(advertisingId) : false; 
	}
// IS	
	public boolean isAvailableInterstitial(int advertisingId)
	{
		// Unsupported ids report false instead of reaching a null map entry.
		return isSupportInterstitial(advertisingId) ?  this.m_advertisingsInterstitial.get(advertisingId).isAvailableInterstitial() : false;
	}
	public boolean isAvailableVideo(int advertisingId)
	{
		return isSupportVideo(advertisingId) ?  this.m_advertisingsVideo.get(advertisingId).isAvailableVideo() : false;
	}
	public boolean isAvailableBanner(int advertisingId)
	{
		return isSupportBanner(advertisingId) ? this.m_advertisingsBanner.get(advertisingId).isAvailableBanner() : false;
	}
	public boolean isShowBanner(int advertisingId)
	{
		// Delegates to the banner's own visibility state; unsupported ids report false.
		return isSupportBanner(advertisingId) ? this.m_advertisingsBanner.get(advertisingId).isShowBanner() : false;
	}

// ADVERTISING:
	public IAdvertising getAdvertising(int advertisingId)
	{
		// Returns null for ids that never initialized; m_advertisings is built by Initializate, so
		// this must not run before it.
		return (this.m_advertisings.containsKey(advertisingId)) ?  this.m_advertisings.get(advertisingId) : null;
	}
    
    
    /*******************************************************************************************************************************************/
    /***** WEB SERVICE 				****************************************************************************************************************************/
    /*******************************************************************************************************************************************/
    
    IRequestListener insertUserListener = new IRequestListener()
    {
        // Expects an object whose result array's first element holds USUARIO_ID, and stores that
        // id in the web service; other shapes leave the id unchanged.
        @Override
        public void onSuccess(String json)
        {
            Log.d("Advertising", "Advertising::IRequestListener()::onSuccess() > " + json);
            
            try
            {
                // Convert to JSONOBjec the string response.
                JSONObject  dic;
                dic = new JSONObject(json);
                if (dic.has("result"))
                {
                    JSONArray   result = dic.getJSONArray("result");
                    if (result.length() > 0)
                    {
                        JSONObject element = result.getJSONObject(0);
                        if (element.has("USUARIO_ID"))
                        {
                            WebService.setUserId(element.getInt("USUARIO_ID"));
                            Log.d("WebService", "User ID: " + WebService.getUserId());
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // A parse failure is only logged, so the stored user id stays as it was.
                e.printStackTrace();
                Log.d("Advertising", "onSuccess  User Exception");
            }
        }
        @Override
        public void onFailure(int code)
        {
            // Failures are only logged; the user request is sent again on the next connect event.
            Log.d("Advertising", "User::RequestUserFailed()::Advertising Request http web service error : " + code);
        }
    };
}
