package com.plugin.Advertising;

import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;
import com.plugin.Advertising.Interfaces.IAdvertisingVideo;
import com.plugin.android.R;

import java.util.Map;

/**
 * Gerencia chamadas e resultados do serviço de publicidade 'AppLovin'.
 */
public class AdvertisingAppLovin implements IAdvertising, IAdvertisingInterstitial, IAdvertisingVideo {

    //
    // Singleton
    private static AdvertisingAppLovin m_instance = null;
    /**
     * Reads every switch from boolean resources once, on first use of getInstance, so
     * Advertising.getContext() must already be valid by then. Later changes go only through the
     * setters.
     */
    private AdvertisingAppLovin() {
        // Lê as configurações dos recursos
        // AppLovin módulo está ativado?
        actived = Advertising.getContext().getResources().getBoolean(R.bool.AppLovin_Actived);
        disabledAutomaticFetchInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.AppLovin_DisabledAutomaticFetchInterstitial);
        disabledAutomaticFetchVideo = Advertising.getContext().getResources().getBoolean(R.bool.AppLovin_DisabledAutomaticFetchVideo);
        enabledInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.AppLovin_EnabledInterstitial);
        enabledVideo = Advertising.getContext().getResources().getBoolean(R.bool.AppLovin_EnabledVideo);
   }
    /**
     * Double-checked lazy creation. m_instance is not volatile, so only the locked inner check
     * guarantees a single construction.
     */
    public static AdvertisingAppLovin getInstance() {
        if (m_instance == null) {
            synchronized (AdvertisingAppLovin.class) {
                if (m_instance == null) {
                    m_instance = new AdvertisingAppLovin();
                }
            }
        }
        return m_instance;
    }

    //
    // Informações globais
    protected boolean actived = false;              // Módulo está ativado?
    protected boolean disabledAutomaticFetchInterstitial = false; // Carregamento automático de interstitial desabilitado?
    protected boolean disabledAutomaticFetchVideo = false; // Carregamento automático de vídeo desabilitado?
    protected boolean enabledInterstitial = false;   // Interstitial está habilitado?
    protected boolean enabledVideo = false;          // Vídeo está habilitado?

    //
    // IAdvertising implementation...
    @Override
    public int getId() { return Advertising.APPLOVIN; }
    public boolean getActived() { return actived; }
    public void setActived(boolean value) { actived=value; }
    /**
     * The event is stored before the guard, so a repeated call still replaces the initialization
     * listener even though the SDK is set up only once. Nothing happens while actived is false.
     */
    public void Initializate(IAdvertisingEvent e) {
        m_eventAdvertising = e;
        if (isInitializer() || !actived)
            return;
        Log.d("Advertising", "AdvertisingAppLovin::Initializate()");
        try {
            AppLovinSdk.initializeSdk(Advertising.getAcivity());
            sdk = AppLovinSdk.getInstance(Advertising.getAcivity());
            sdk.initializeSdk();

            // Interstitial Ads
            adDialog = AppLovinInterstitialAd.create(sdk, Advertising.getAcivity());
            adDialog.setAdDisplayListener(interstitialDisplayListener);
            adDialog.setAdLoadListener(interstitialLoadListener);
            adDialog.setAdClickListener(interstitialClickListener);
            adDialog.setAdVideoPlaybackListener(interstitialPlaybackListener);

            // Video Ads
            adVideo = AppLovinIncentivizedInterstitial.create(Advertising.getAcivity());

            // Set before the automatic fetches because isAvailableInterstitial and
            // isAvailableVideo return false while m_initializer is false. Fetch calls themselves
            // do not check this flag.
            m_initializer = true;
            // An automatic fetch needs both the format enabled and automatic fetch not disabled.
            // Passing null keeps whatever interstitial or video event is already registered.
            if (!disabledAutomaticFetchInterstitial && enabledInterstitial)
                FetchInterstitial(null);
            if (!disabledAutomaticFetchVideo && enabledVideo)
                FetchVideo(null);

        } catch (Exception ex) {
            ex.printStackTrace();
            // Any exception during setup leaves the module uninitialized, so a later Initializate
            // call tries the whole sequence again.
            m_initializer = false;
        }
    }
    public boolean isInitializer() { return m_initializer; }

    // Interstitial
    public boolean getEnabledInterstitial() { return enabledInterstitial; }
    public void setEnabledInterstitial(boolean enabledInterstitial) { this.enabledInterstitial = enabledInterstitial; }
    public boolean getDisabledAutomaticFetchInterstitial() { return disabledAutomaticFetchInterstitial; }
    public void setDisabledAutomaticFetchInterstitial(boolean disabledAutomaticFetchInterstitial) { this.disabledAutomaticFetchInterstitial = disabledAutomaticFetchInterstitial; }
    /**
     * A null e reuses the last registered event. If nothing is preloaded, Failed is sent at once
     * and false is returned.
     */
    public boolean ShowInterstitial(IAdvertisingEvent e) {
        if(e != null)
            m_eventInterstitial = e;
        boolean success;
        if (isAvailableInterstitial()) {
            // Marks the next interstitial adReceived as belonging to this display, so that
            // callback sends no FetchSuccess and then clears the mark.
            m_showInterstitial = true;
            adDialog.show();
            success = true;
        } else {
            if (m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed,this));
            success = false;
        }
        return success;
    }
    /**
     * Only loads when nothing is preloaded, otherwise it reports FetchSuccess at once. Before a
     * successful Initializate there is no sdk, and nothing is loaded.
     */
    public void FetchInterstitial(IAdvertisingEvent e) {
        if(e != null)
            m_eventInterstitial = e;
        if(!isAvailableInterstitial()) {
            if (sdk != null) sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, interstitialLoadListener);
        }
        else {
            // Avisa que uma Ad já está disponível.
            if(m_initializer && m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess,this));
        }
    }
    /**
     * Short-circuits on m_initializer so that sdk is not touched before initialization.
     */
    public boolean isAvailableInterstitial() { return m_initializer && sdk.getAdService().hasPreloadedAd(AppLovinAdSize.INTERSTITIAL); }

    // Video Incentive
    public boolean getEnabledVideo() { return enabledVideo; }
    public void setEnabledVideo(boolean enabledVideo) { this.enabledVideo = enabledVideo; }
    public boolean getDisabledAutomaticFetchVideo() { return disabledAutomaticFetchVideo; }
    public void setDisabledAutomaticFetchVideo(boolean disabledAutomaticFetchVideo) { this.disabledAutomaticFetchVideo = disabledAutomaticFetchVideo; }
    /**
     * Unlike ShowInterstitial, m_showVideo is never set here, so video FetchSuccess events are
     * never suppressed.
     */
    public boolean ShowVideo(IAdvertisingEvent e) {
        if(e != null)
            m_eventVideo = e;
        boolean success;
        if (isAvailableVideo()) {
            adVideo.show(Advertising.getAcivity(), videoRewardListener, videoPlaybackListener, videoDisplayListener, videoClickListener);
            success = true;
        } else {
            if (m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.Failed,this));
            success = false;
        }
        return success;
    }
    /**
     * Before Initializate there is no adVideo, and nothing is loaded. When an ad is already
     * ready, FetchSuccess is reported synchronously and no preload starts.
     */
    public void FetchVideo(IAdvertisingEvent e) {
        if(e != null)
            m_eventVideo = e;
        if(!isAvailableVideo()) {
            if (adVideo != null) adVideo.preload(videoLoadListener);
        }
        else {
            // Avisa que uma Ad já está disponível.
            if(m_initializer && m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.FetchSuccess,this));
        }
    }
    /**
     * The m_initializer check keeps adVideo from being dereferenced while it is still null.
     */
    public boolean isAvailableVideo() { return m_initializer && adVideo.isAdReadyToDisplay(); }

    //
    // Estado interno e listeners do AppLovin
    //
    private boolean         m_initializer = false;                      // Indica que o AppLovin foi inicializado
    private boolean         m_finishedInterstitial = false;             // Indica que o interstitial anunciado foi executado até o final
    private boolean         m_showInterstitial = false;                 // Indica que o interstitial foi solicidado para mostrar
    private boolean         m_finishedVideo = false;                    // Indica que o video anunciado foi executado até o final
    private boolean         m_showVideo = false;                        // Indica que o video foi solicidado para mostrar
    private IAdvertisingEvent m_eventAdvertising = null;                // Evento para inicialização e carregamento.
    private IAdvertisingEvent m_eventInterstitial = null;               // Evento para ações de exibir anúncios intertitial
    private IAdvertisingEvent m_eventVideo = null;                      // Evento para ações de exibir anúncios de vídeo

    AppLovinSdk sdk;

    AppLovinInterstitialAdDialog adDialog;

    AppLovinIncentivizedInterstitial adVideo;

    /**
     * No listener in this file registers this object.
     */
    AppLovinAdDisplayListener interstitialUpdateListener = new AppLovinAdDisplayListener()
    {
        public void adDisplayed(final AppLovinAd appLovinAd) {
            // Chamado quando o interstitialAd for exibido.
        }
        public void adHidden(final AppLovinAd appLovinAd) {
            // Chamado quando o interstitialAd for redusido ou fechado.
        }
    };

    AppLovinAdDisplayListener interstitialDisplayListener = new AppLovinAdDisplayListener()
    {
        public void adDisplayed(final AppLovinAd appLovinAd) {
            // Chamado quando o interstitialAd for exibido.
            if (m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Opened,AdvertisingAppLovin.getInstance()));
        }
        // Preloads the next ad before any closing events go out, so a caller reacting to Closed
        // may see it as available. Skipped, if sent, always comes before Closed.
        public void adHidden(final AppLovinAd appLovinAd) {
            // Chamado quando o interstitialAd for redusido ou fechado.
            if(!disabledAutomaticFetchInterstitial)
                FetchInterstitial(null);
            if (m_eventInterstitial != null){
                // Se não for executado totalmente envia a mensagem 'Skipped'
                if (!m_finishedInterstitial)
                    m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Skipped,AdvertisingAppLovin.getInstance()));
                // Informa que o anúncio foi fechado
                m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Closed,AdvertisingAppLovin.getInstance()));
            }

            // Cleared after each close so that a click in one display does not count for the next.
            m_finishedInterstitial = false;
        }
    };
    AppLovinAdClickListener interstitialClickListener = new AppLovinAdClickListener()
    {
        // The flag is set only when an event is registered. Without one, the next close does not
        // suppress Skipped.
        public void adClicked(final AppLovinAd appLovinAd) {
            // Chamado quando o usuário clica em um interstitialAd
            if (m_eventInterstitial != null) {
                // O clique conta como anúncio finalizado
                m_finishedInterstitial = true;
                m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Finished,AdvertisingAppLovin.getInstance()));
            }
        }
    };
    AppLovinAdVideoPlaybackListener interstitialPlaybackListener = new AppLovinAdVideoPlaybackListener()
    {
        public void videoPlaybackBegan(final AppLovinAd appLovinAd) {
            // Chamado quando o vídeo começa a reproduzir em interstitialAd
        }
        // A video watched to its end counts as finished, like a click, so adHidden then sends no
        // Skipped.
        public void videoPlaybackEnded(final AppLovinAd appLovinAd, final double percentViewed, final boolean fullyWatched) {
            // Chamado quando o vídeo é interrompido ou finalizado em interstitialAd
            if (m_eventInterstitial != null) {
                if(fullyWatched) {
                    m_finishedInterstitial = true;
                    m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Finished,AdvertisingAppLovin.getInstance()));
                }
                else m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Skipped,AdvertisingAppLovin.getInstance()));
            }
        }
    };
    AppLovinAdLoadListener interstitialLoadListener = new AppLovinAdLoadListener()
    {
        // m_showInterstitial skips FetchSuccess for the load tied to a show, then resets so later
        // loads report again.
        public void adReceived(final AppLovinAd appLovinAd) {
            // Chamado quando carregamento interstitialAd for bem sucedido
            if (m_eventAdvertising != null && !m_showInterstitial)
                m_eventAdvertising.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingAppLovin.getInstance()));
            if (m_eventInterstitial != null && !m_showInterstitial)
                m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess,AdvertisingAppLovin.getInstance()));
            m_showInterstitial = false;
        }
        public void failedToReceiveAd(final int errorCode) {
            // Chamado quando um carregamento interstitialAd encontra um erro
            if (m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchFailed,AdvertisingAppLovin.getInstance()));
        }
    };

    //
    // Listeners usados em AppLovinIncentivizedInterstitial (preload e show).
    AppLovinAdDisplayListener videoDisplayListener = new AppLovinAdDisplayListener()
    {
        public void adDisplayed(final AppLovinAd appLovinAd) {
            // Chamado quando o vídeo for exibido.
            if (m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.Opened,AdvertisingAppLovin.getInstance()));
        }
        // Same order as the interstitial: refetch first, then Skipped when no click was recorded,
        // then Closed.
        public void adHidden(final AppLovinAd appLovinAd) {
            // Chamado quando o vídeo for fechado.
            if(!disabledAutomaticFetchVideo)
                FetchVideo(null);
            if (m_eventVideo != null){
                // Se não for executado totalmente envia a mensagem 'Skipped'
                if (!m_finishedVideo)
                    m_eventVideo.CallbackResult(new EventResult(EventTypes.Skipped,AdvertisingAppLovin.getInstance()));
                // Informa que o anúncio foi fechado
                m_eventVideo.CallbackResult(new EventResult(EventTypes.Closed,AdvertisingAppLovin.getInstance()));
            }
            m_finishedVideo = false;
        }
    };
    AppLovinAdLoadListener videoLoadListener = new AppLovinAdLoadListener()
    {
        public void adReceived(final AppLovinAd appLovinAd) {
            Log.d("Advertising", "AdvertisingAppLovin::adReceived()");
            // Chamado quando carregamento do vídeo for bem sucedido
            if (m_eventAdvertising != null && !m_showVideo)
                m_eventAdvertising.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingAppLovin.getInstance()));
            if (m_eventVideo != null && !m_showVideo)
                m_eventVideo.CallbackResult(new EventResult(EventTypes.FetchSuccess,AdvertisingAppLovin.getInstance()));
            m_showVideo = false;
        }
        public void failedToReceiveAd(final int errorCode) {
            // Chamado quando um carregamento do vídeo encontra um erro
            if (m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.FetchFailed,AdvertisingAppLovin.getInstance()));
        }
    };
    AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener()
    {
        public void videoPlaybackBegan(final AppLovinAd appLovinAd) {
            // Chamado quando o vídeo começa a reproduzir
        }
        public void videoPlaybackEnded(final AppLovinAd appLovinAd, final double percentViewed, final boolean fullyWatched) {
            // Chamado quando o vídeo é interrompido ou finalizado
            if (m_eventVideo != null) {
                // Watched to its end counts as finished, so adHidden sends no Skipped.
                if(fullyWatched) {
                    m_finishedVideo = true;
                    m_eventVideo.CallbackResult(new EventResult(EventTypes.Finished,AdvertisingAppLovin.getInstance()));
                }
                else m_eventVideo.CallbackResult(new EventResult(EventTypes.Skipped,AdvertisingAppLovin.getInstance()));
            }
        }
    };
    AppLovinAdClickListener videoClickListener = new AppLovinAdClickListener()
    {
        // A click counts as completion and closes the video. dismiss runs even when no event is
        // registered.
        public void adClicked(final AppLovinAd appLovinAd) {
            // Chamado quando o usuário clica no vídeo
            if (m_eventVideo != null) {
                // O clique conta como anúncio finalizado
                m_finishedVideo = true;
                m_eventVideo.CallbackResult(new EventResult(EventTypes.Finished,AdvertisingAppLovin.getInstance()));
            }
            adVideo.dismiss();
        }
    };
    AppLovinAdRewardListener videoRewardListener = new AppLovinAdRewardListener()
    {
        // Chamado quando o reward do vídeo foi verificado. Sem ação.
        public void userRewardVerified(final AppLovinAd appLovinAd, final Map response) {
        }
        // Chamado quando o usuário excedeu a cota de rewards.
        public void userOverQuota(final AppLovinAd appLovinAd, final Map response) {
            // Over-quota and failed validation are both reported as Failed. Rejected or declined
            // rewards send nothing.
            if (m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.Failed,AdvertisingAppLovin.getInstance()));
        }
        // Chamado quando o reward foi rejeitado. Sem ação.
        public void userRewardRejected(final AppLovinAd appLovinAd, final Map response) {
        }
        // Chamado quando o usuário decidiu não visualizar o vídeo. Sem ação.
        public void userDeclinedToViewAd(final AppLovinAd appLovinAd) {
        }
        // Chamado quando a validação do reward falhou.
        public void validationRequestFailed(final AppLovinAd appLovinAd, final int erroCode) {
            if (m_eventVideo != null) m_eventVideo.CallbackResult(new EventResult(EventTypes.Failed,AdvertisingAppLovin.getInstance()));
        }
    };
}
