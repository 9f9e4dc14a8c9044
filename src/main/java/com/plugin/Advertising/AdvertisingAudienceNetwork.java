package com.plugin.Advertising;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.plugin.Advertising.Interfaces.IAdvertising;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IAdvertisingInterstitial;
import com.plugin.android.R;

/**
 * Gerencia chamadas e resultados do serviço de publicidade 'Audience Network'.
 */
public class AdvertisingAudienceNetwork implements IAdvertising, IAdvertisingInterstitial {

    //
    // Singleton
    private static AdvertisingAudienceNetwork m_instance = null;
    /**
     * Settings come from resources on first getInstance. The placement id field default is
     * replaced here by the resource string.
     */
    private AdvertisingAudienceNetwork() {
        // Lê as configurações dos recursos
        // AudienceNetwork módulo está ativado?
        actived = Advertising.getContext().getResources().getBoolean(R.bool.AudienceNetwork_Actived);
        AudienceNetworkPlacementId = Advertising.getContext().getResources().getString(R.string.AudienceNetwork_PlacementId);
        disabledAutomaticFetchInterstitial = Advertising.getContext().getResources().getBoolean(R.bool.AudienceNetwork_DisabledAutomaticFetchInterstitial);
        enabledTestDevice = Advertising.getContext().getResources().getBoolean(R.bool.AudienceNetwork_EnabledTestDevice);
        testDevices = Advertising.getContext().getResources().getStringArray(R.array.AudienceNetwork_TestDevices);
    }
    public static AdvertisingAudienceNetwork getInstance() {
        if (m_instance == null) {
            synchronized (AdvertisingAudienceNetwork.class) {
                if (m_instance == null) {
                    m_instance = new AdvertisingAudienceNetwork();
                }
            }
        }
        return m_instance;
    }

    //
    // Informações globais
    protected boolean actived = false;              // Módulo está ativado?
    protected String AudienceNetworkPlacementId =  "xxxxxxxxxxxxxxx_xxxxxxxxxxxxxxx";   // Id de posicionamento do AudienceNetwork
    protected boolean disabledAutomaticFetchInterstitial = false; // Carregamento automático de interstitial desabilitado?
    protected boolean enabledTestDevice = false;                  // Registrar dispositivos de teste?
    protected String[] testDevices;                               // Ids dos dispositivos de teste.

    //
    // IAdvertising implementation...
    @Override
    public int getId() { return Advertising.FACEBOOK; }
    public boolean getActived() { return actived; }
    public void setActived(boolean value) { actived=value; }
    /**
     * The event is replaced even when already initialized or inactive. Test devices are registered
     * before the ad object is created.
     */
    public void Initializate(IAdvertisingEvent e) {
        m_eventAdvertising = e;
        if (isInitializer() || !actived)
            return;
        Log.d("Advertising", "AdvertisingAudienceNetwork::Initializate()");
        try {
            // Registra aparelhos de teste.
            if(enabledTestDevice) {
                // With enabledTestDevice true, an empty array registers nothing.
                for (String testDevice : testDevices)
                    AdSettings.addTestDevice(testDevice);
            }
            interstitialAd = new InterstitialAd(Advertising.getContext(), AudienceNetworkPlacementId);
            interstitialAd.setAdListener(listener);
            m_initializer = true;
            if(!disabledAutomaticFetchInterstitial)
                FetchInterstitial(null);
        } catch (Exception ex) {
            // Failure resets the flag silently, with no log, so a later call can retry.
            m_initializer = false;
        }
    }
    public boolean isInitializer() { return m_initializer; }

    // Interstitial
    public boolean getEnabledInterstitial() { return actived; }
    public void setEnabledInterstitial(boolean enabledInterstitial) { }
    public boolean getDisabledAutomaticFetchInterstitial() { return disabledAutomaticFetchInterstitial; }
    public void setDisabledAutomaticFetchInterstitial(boolean disabledAutomaticFetchInterstitial) { this.disabledAutomaticFetchInterstitial = disabledAutomaticFetchInterstitial; }
    public boolean ShowInterstitial(IAdvertisingEvent e) {
        if(e != null)
            m_eventInterstitial = e;
        boolean success;
        if (isAvailableInterstitial()) {
            // The result of show() is returned as is. A false result sends no Failed event.
            success = interstitialAd.show();
        } else {
            if (m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed,this));
            success = false;
        }
        return success;
    }
    /**
     * Unlike AppLovin, there is no enabled check for the automatic fetch in Initializate. It
     * depends only on disabledAutomaticFetchInterstitial.
     */
    public void FetchInterstitial(IAdvertisingEvent e) {
        if(e != null)
            m_eventInterstitial = e;
        if(!isAvailableInterstitial()) {
            if (interstitialAd != null) interstitialAd.loadAd();
        }
        else {
            // Avisa que uma Ad já está disponível.
            if(m_initializer && m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess,this));
        }
    }
    /**
     * The null check lets this be called safely before Initializate.
     */
    public boolean isAvailableInterstitial() { return m_initializer && interstitialAd != null && interstitialAd.isAdLoaded(); }

    //
    // Estado interno e listener do AudienceNetwork
    //
    private boolean         m_initializer = false;                      // Indica que o AudienceNetwork foi inicializado
    private boolean         m_finishedInterstitial = false;             // Indica que o interstitial anunciado foi executado até o final
    private IAdvertisingEvent m_eventAdvertising = null;                // Evento para inicialização e carregamento.
    private IAdvertisingEvent m_eventInterstitial = null;               // Evento para ações de exibir anúncios intertitial

    private InterstitialAd interstitialAd;
    InterstitialAdListener listener = new InterstitialAdListener() {
        @Override public void onAdClicked(Ad ad) {
            // Chamado quando o anúncio é clicado; conta como finalizado
            if(m_eventInterstitial != null) {
                m_finishedInterstitial = true;
                m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Finished,AdvertisingAudienceNetwork.getInstance()));
            }
        }

        // There is no show-in-progress flag here, so every load reports FetchSuccess to both
        // events.
        @Override public void onAdLoaded(Ad ad) {
            // Chamado quando o anúncio foi carregado
            if (m_eventAdvertising != null)
                m_eventAdvertising.CallbackResult(new EventResult(EventTypes.FetchSuccess, AdvertisingAudienceNetwork.getInstance()));
            if(m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.FetchSuccess,AdvertisingAudienceNetwork.getInstance()));
        }

        // Every SDK error, whether during load or display, is reported as Failed, not FetchFailed.
        @Override public void onError(Ad ad, AdError error) {
            // Chamado quando ocorre um erro; detalhes vão para o log
            Log.d("Advertising", "AdvertisingAudienceNetwork::Interstitial::OnError() > event received");
            Log.d("Advertising"," code: "+error.getErrorCode());
            Log.d("Advertising"," message: "+error.getErrorMessage());
            if(m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Failed,AdvertisingAudienceNetwork.getInstance()));
        }

        // Unlike AppLovin, closing does not start another load. The caller must call
        // FetchInterstitial again.
        @Override public void onInterstitialDismissed(Ad ad) {
            // Chamado quando o anúncio é fechado
            if(m_eventInterstitial != null){
                // Se não for executado totalmente envia a mensagem 'Skipped'
                if (!m_finishedInterstitial)
                    m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Skipped,AdvertisingAudienceNetwork.getInstance()));
                // Informa que o anúncio foi fechado
                m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Closed,AdvertisingAudienceNetwork.getInstance()));
            }

            m_finishedInterstitial = false;
        }

        @Override public void onInterstitialDisplayed(Ad ad) {
            // Chamado quando o anúncio é exibido na tela
            if(m_eventInterstitial != null) m_eventInterstitial.CallbackResult(new EventResult(EventTypes.Opened,AdvertisingAudienceNetwork.getInstance()));
        }
    };
}
