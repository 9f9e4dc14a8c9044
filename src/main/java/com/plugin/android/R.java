package com.plugin.android;

public final class R {
    public static final class array {
        public static final int AdMobile_TestDevices;
        public static final int Advertising_Priority;
        public static final int Advertising_PriorityInOut;
        public static final int AudienceNetwork_TestDevices;
        
        static {
            AdMobile_TestDevices = 2131099648;
            Advertising_Priority = 2131099649;
            Advertising_PriorityInOut = 2131099650;
            AudienceNetwork_TestDevices = 2131099651;
        }
    }
    
    public static final class attr {
        public static final int adSize = 2130772057;
        public static final int adSizes = 2130772058;
        public static final int adUnitId = 2130772059;
        public static final int circleCrop = 2130772065;
        public static final int imageAspectRatio = 2130772064;
        public static final int imageAspectRatioAdjust = 2130772063;
    }
    
    public static final class bool {
        public static final int AdColony_Actived = 2131165184;
        public static final int AdColony_DisabledAutomaticFetchVideo = 2131165185;
        public static final int AdMobile_Actived;
        public static final int AdMobile_DisabledAutomaticFetchBanner;
        public static final int AdMobile_DisabledAutomaticFetchInterstitial;
        public static final int AdMobile_EnabledBanner;
        public static final int AdMobile_EnabledInterstitial;
        public static final int AdMobile_EnabledTestDevice;
        public static final int Advertising_EnableBannerGamePlay;
        public static final int Advertising_EnableOfferwall;
        public static final int Advertising_EnableRotation;
        public static final int Advertising_UseWebService;
        public static final int AppLovin_Actived;
        public static final int AppLovin_DisabledAutomaticFetchInterstitial;
        public static final int AppLovin_DisabledAutomaticFetchVideo;
        public static final int AppLovin_EnabledInterstitial;
        public static final int AppLovin_EnabledVideo;
        public static final int AudienceNetwork_Actived;
        public static final int AudienceNetwork_DisabledAutomaticFetchInterstitial;
        public static final int AudienceNetwork_EnabledTestDevice;
        public static final int Chartboost_Actived;
        public static final int Heyzap_Actived;
        public static final int Heyzap_DisabledAutomaticFetchInterstitial;
        public static final int Heyzap_DisabledAutomaticFetchVideo;
        public static final int Heyzap_EnabledInterstitial;
        public static final int Heyzap_EnabledVideo;
        public static final int Offerwall_Actived;
        public static final int Offerwall_DisabledAutomaticFetchInterstitial;
        public static final int Offerwall_EnabledInterstitial;
        public static final int StartApp_Actived;
        public static final int StartApp_DisabledAutomaticFetchInterstitial;
        public static final int Supersonic_Actived;
        public static final int UnityAds_Actived;
        public static final int UnityAds_DisabledAutomaticFetchInterstitial;
        public static final int UnityAds_DisabledAutomaticFetchVideo;
        public static final int UnityAds_EnabledInterstitial;
        public static final int UnityAds_EnabledTestMode;
        public static final int UnityAds_EnabledVideo;
        public static final int ga_dryRun = 2131165228;
        
        static {
            AdMobile_Actived = 2131165186;
            AdMobile_DisabledAutomaticFetchBanner = 2131165187;
            AdMobile_DisabledAutomaticFetchInterstitial = 2131165188;
            AdMobile_EnabledBanner = 2131165189;
            AdMobile_EnabledInterstitial = 2131165190;
            AdMobile_EnabledTestDevice = 2131165191;
            Advertising_EnableBannerGamePlay = 2131165192;
            Advertising_EnableOfferwall = 2131165193;
            Advertising_EnableRotation = 2131165194;
            Advertising_UseWebService = 2131165195;
            AppLovin_Actived = 2131165196;
            AppLovin_DisabledAutomaticFetchInterstitial = 2131165197;
            AppLovin_DisabledAutomaticFetchVideo = 2131165198;
            AppLovin_EnabledInterstitial = 2131165199;
            AppLovin_EnabledVideo = 2131165200;
            AudienceNetwork_Actived = 2131165201;
            AudienceNetwork_DisabledAutomaticFetchInterstitial = 2131165202;
            AudienceNetwork_EnabledTestDevice = 2131165203;
            Chartboost_Actived = 2131165204;
            Heyzap_Actived = 2131165205;
            Heyzap_DisabledAutomaticFetchInterstitial = 2131165206;
            Heyzap_DisabledAutomaticFetchVideo = 2131165207;
            Heyzap_EnabledInterstitial = 2131165208;
            Heyzap_EnabledVideo = 2131165209;
            Offerwall_Actived = 2131165210;
            Offerwall_DisabledAutomaticFetchInterstitial = 2131165211;
            Offerwall_EnabledInterstitial = 2131165212;
            StartApp_Actived = 2131165213;
            StartApp_DisabledAutomaticFetchInterstitial = 2131165214;
            Supersonic_Actived = 2131165215;
            UnityAds_Actived = 2131165216;
            UnityAds_DisabledAutomaticFetchInterstitial = 2131165217;
            UnityAds_DisabledAutomaticFetchVideo = 2131165218;
            UnityAds_EnabledInterstitial = 2131165219;
            UnityAds_EnabledTestMode = 2131165220;
            UnityAds_EnabledVideo = 2131165221;
        }
    }
    
    public static final class color {
        public static final int common_action_bar_splitter = 2131230723;
        public static final int common_signin_btn_dark_text_default = 2131230724;
        public static final int common_signin_btn_dark_text_disabled = 2131230725;
        public static final int common_signin_btn_dark_text_focused = 2131230726;
        public static final int common_signin_btn_dark_text_pressed = 2131230727;
        public static final int common_signin_btn_default_background = 2131230728;
        public static final int common_signin_btn_light_text_default = 2131230729;
        public static final int common_signin_btn_light_text_disabled = 2131230730;
        public static final int common_signin_btn_light_text_focused = 2131230731;
        public static final int common_signin_btn_light_text_pressed = 2131230732;
        public static final int common_signin_btn_text_dark = 2131230734;
        public static final int common_signin_btn_text_light = 2131230735;
    }
    
    public static final class drawable {
        public static final int common_full_open_on_phone = 2130837591;
        public static final int common_ic_googleplayservices = 2130837592;
        public static final int common_signin_btn_icon_dark = 2130837593;
        public static final int common_signin_btn_icon_disabled_dark = 2130837594;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837595;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837596;
        public static final int common_signin_btn_icon_disabled_light = 2130837597;
        public static final int common_signin_btn_icon_focus_dark = 2130837598;
        public static final int common_signin_btn_icon_focus_light = 2130837599;
        public static final int common_signin_btn_icon_light = 2130837600;
        public static final int common_signin_btn_icon_normal_dark = 2130837601;
        public static final int common_signin_btn_icon_normal_light = 2130837602;
        public static final int common_signin_btn_icon_pressed_dark = 2130837603;
        public static final int common_signin_btn_icon_pressed_light = 2130837604;
        public static final int common_signin_btn_text_dark = 2130837605;
        public static final int common_signin_btn_text_disabled_dark = 2130837606;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837607;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837608;
        public static final int common_signin_btn_text_disabled_light = 2130837609;
        public static final int common_signin_btn_text_focus_dark = 2130837610;
        public static final int common_signin_btn_text_focus_light = 2130837611;
        public static final int common_signin_btn_text_light = 2130837612;
        public static final int common_signin_btn_text_normal_dark = 2130837613;
        public static final int common_signin_btn_text_normal_light = 2130837614;
        public static final int common_signin_btn_text_pressed_dark = 2130837615;
        public static final int common_signin_btn_text_pressed_light = 2130837616;
        public static final int ic_launcher = 2130837617;
        public static final int ic_plusone_medium_off_client = 2130837618;
        public static final int ic_plusone_small_off_client = 2130837619;
        public static final int ic_plusone_standard_off_client = 2130837620;
        public static final int ic_plusone_tall_off_client = 2130837621;
        public static final int install_btn = 2130837622;
        public static final int offerwall_bg = 2130837623;
    }
    
    public static final class id {
        public static final int adjust_height = 2131361811;
        public static final int adjust_width = 2131361812;
        public static final int item_button_install = 2131361857;
        public static final int item_description = 2131361856;
        public static final int item_icon = 2131361855;
        public static final int item_progressbar = 2131361859;
        public static final int item_title = 2131361858;
        public static final int none = 2131361810;
        public static final int offerwall_listview = 2131361854;
    }
    
    public static final class integer {
        public static final int Advertising_FrequencyInterstitial = 2131427328;
        public static final int Advertising_UpdateStateNetworke;
        public static final int WebService_IdApplication = 2131427330;
        public static final int ga_dispatchPeriod;
        public static final int google_play_services_version = 2131427333;
        
        static {
            Advertising_UpdateStateNetworke = 2131427329;
            ga_dispatchPeriod = 2131427332;
        }
    }
    
    public static final class layout {
        public static final int offerwall_activity = 2130903064;
        public static final int offerwall_item = 2130903065;
    }
    
    public static final class raw {
        public static final int gtm_analytics = 2131034112;
    }
    
    public static final class string {
        public static final int AdColony_AppId = 2131492864;
        public static final int AdColony_Version = 2131492865;
        public static final int AdColony_ZoneId = 2131492866;
        public static final int AdMobile_BannerId;
        public static final int AdMobile_InterstitialId;
        public static final int AudienceNetwork_PlacementId;
        public static final int Chartboost_AppId;
        public static final int Chartboost_AppSecret;
        public static final int Heyzap_Id;
        public static final int StarteApp_ApplicationId;
        public static final int StarteApp_DeveloperId;
        public static final int Supersonic_AppKey;
        public static final int Supersonic_UserId;
        public static final int UnityAds_Id;
        public static final int UnityAds_RewardedVideoZone;
        public static final int UnityAds_VideoZone;
        public static final int UnityAds_Zone;
        public static final int accept = 2131492894;
        public static final int auth_google_play_services_client_facebook_display_name = 2131492898;
        public static final int auth_google_play_services_client_google_display_name = 2131492899;
        public static final int common_android_wear_notification_needs_update_text = 2131492900;
        public static final int common_android_wear_update_text = 2131492901;
        public static final int common_android_wear_update_title = 2131492902;
        public static final int common_google_play_services_api_unavailable_text = 2131492903;
        public static final int common_google_play_services_enable_button = 2131492904;
        public static final int common_google_play_services_enable_text = 2131492905;
        public static final int common_google_play_services_enable_title = 2131492906;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131492907;
        public static final int common_google_play_services_install_button = 2131492908;
        public static final int common_google_play_services_install_text_phone = 2131492909;
        public static final int common_google_play_services_install_text_tablet = 2131492910;
        public static final int common_google_play_services_install_title = 2131492911;
        public static final int common_google_play_services_invalid_account_text = 2131492912;
        public static final int common_google_play_services_invalid_account_title = 2131492913;
        public static final int common_google_play_services_needs_enabling_title = 2131492914;
        public static final int common_google_play_services_network_error_text = 2131492915;
        public static final int common_google_play_services_network_error_title = 2131492916;
        public static final int common_google_play_services_notification_needs_update_title = 2131492917;
        public static final int common_google_play_services_notification_ticker = 2131492918;
        public static final int common_google_play_services_sign_in_failed_text = 2131492919;
        public static final int common_google_play_services_sign_in_failed_title = 2131492920;
        public static final int common_google_play_services_unknown_issue = 2131492921;
        public static final int common_google_play_services_unsupported_text = 2131492922;
        public static final int common_google_play_services_unsupported_title = 2131492923;
        public static final int common_google_play_services_update_button = 2131492924;
        public static final int common_google_play_services_update_text = 2131492925;
        public static final int common_google_play_services_update_title = 2131492926;
        public static final int common_google_play_services_updating_text = 2131492927;
        public static final int common_google_play_services_updating_title = 2131492928;
        public static final int common_open_on_phone = 2131492929;
        public static final int common_signin_button_text = 2131492930;
        public static final int common_signin_button_text_long = 2131492931;
        public static final int create_calendar_message = 2131492932;
        public static final int create_calendar_title = 2131492933;
        public static final int decline = 2131492934;
        public static final int ga_appName = 2131492935;
        public static final int ga_appVersion = 2131492936;
        public static final int ga_logLevel = 2131492937;
        public static final int ga_trackingId;
        public static final int lib_name = 2131492943;
        public static final int offerwall_item_button = 2131492945;
        public static final int offerwall_title = 2131492946;
        public static final int store_picture_message = 2131492948;
        public static final int store_picture_title = 2131492949;
        
        static {
            AdMobile_BannerId = 2131492867;
            AdMobile_InterstitialId = 2131492868;
            AudienceNetwork_PlacementId = 2131492869;
            Chartboost_AppId = 2131492870;
            Chartboost_AppSecret = 2131492871;
            Heyzap_Id = 2131492872;
            StarteApp_ApplicationId = 2131492873;
            StarteApp_DeveloperId = 2131492874;
            Supersonic_AppKey = 2131492875;
            Supersonic_UserId = 2131492876;
            UnityAds_Id = 2131492877;
            UnityAds_RewardedVideoZone = 2131492878;
            UnityAds_VideoZone = 2131492879;
            UnityAds_Zone = 2131492880;
            ga_trackingId = 2131492938;
        }
    }
    
    public static final class style {
        public static final int Theme_IAPTheme = 2131558460;
    }
    
    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] AdsAttrs;
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] LoadingImageView;
        
        static {
            AdsAttrs = new int[] { 2130772057, 2130772058, 2130772059 };
            LoadingImageView = new int[] { 2130772063, 2130772064, 2130772065 };
        }
    }
}
