/*
 * Checks each provider through the Advertising calls that take a provider id. Interstitials and
 * videos are fetched and shown, then reported as Opened, Skipped or Finished, and Closed. Banners
 * are configured into a parent, shown only once loaded, hidden and loaded again. Unsupported ids,
 * offline calls, fetches made before an ad object exists, the HEYZAP interstitial limit and
 * used-up ads are covered too.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.Ad;

public class ProviderTest extends PluginTestCase {
	/**
	 * A full-width, content-height layout used for every banner in these tests.
	 */
	private static final FrameLayout.LayoutParams BOTTOM = new FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

	/** Waits for the provider's interstitial to load, shows it to the recorder and waits for it to close. */
	private void showInterstitial(Advertising advertising, int id) {
		waitFor("the interstitial of " + id, () -> advertising.isAvailableInterstitial(id));
		advertising.ShowInterstitial(recorder, id);
		waitForClose();
	}

	@Test
	public void anInterstitialIsFetchedAndShownByProviderId() {
		Advertising advertising = startConfigured();
		assertTrue(advertising.isSupportInterstitial(Advertising.ADMOBILE));
		waitFor("AdMob's preload", () -> advertising.isAvailableInterstitial(Advertising.ADMOBILE));

		advertising.FetchInterstitial(recorder, Advertising.ADMOBILE);
		// With the ADMOBILE interstitial already loaded, the fetch reports FetchSuccess within the
		// call itself, with no looper run.
		assertEquals(List.of(EventTypes.FetchSuccess), types());
		events.clear();
		showInterstitial(advertising, Advertising.ADMOBILE);

		// Only the first three events are compared, since more may be recorded after the close.
		assertEquals(List.of(EventTypes.Opened, EventTypes.Skipped, EventTypes.Closed), types().subList(0, 3));
	}

	@Test
	public void aVideoIsShownByProviderIdAndPlaysToItsEnd() {
		Advertising advertising = startConfigured();
		assertFalse(advertising.isSupportVideo(Advertising.ADMOBILE));

		// Each of the three video providers must report Opened first and Finished before Closed,
		// and never Skipped, for a video played to its end.
		for (int id : new int[] {Advertising.APPLOVIN, Advertising.HEYZAP, Advertising.UNITYADS}) {
			assertTrue(advertising.isSupportVideo(id));
			waitFor("the video of " + id, () -> advertising.isAvailableVideo(id));
			events.clear();
			advertising.ShowVideo(recorder, id);
			waitFor("the video to close", () -> typesFrom(id).contains(EventTypes.Closed));
			List<EventTypes> shown = typesFrom(id);
			assertEquals(shown.toString(), EventTypes.Opened, shown.get(0));
			assertTrue(shown.toString(), shown.indexOf(EventTypes.Finished) < shown.indexOf(EventTypes.Closed));
			assertFalse(shown.toString(), shown.contains(EventTypes.Skipped));
		}
	}

	@Test
	public void aProviderWhoseVideoIsTurnedOffOffersNone() {
		Advertising advertising = startPlugin();
		// Video is turned off before the configuration arrives; the provider is still initialised
		// but reports no video support.
		AdvertisingUnityAds.getInstance().setEnabledVideo(false);
		waitFor("the configuration", () -> configured(advertising));

		assertTrue(AdvertisingUnityAds.getInstance().isInitializer());
		assertFalse(advertising.isSupportVideo(Advertising.UNITYADS));
	}

	@Test
	public void aFetchBeforeTheAdObjectExistsDoesNothing() {
		// Starts offline and disables the ADMOBILE interstitial before Initializate, so the
		// fetches below run with no ad object.
		setNetwork(null);
		startPlugin();
		AdvertisingAdMobile.getInstance().setEnabledInterstitial(false);
		AdvertisingAdMobile.getInstance().Initializate(recorder);

		AdvertisingAdMobile.getInstance().FetchInterstitial(recorder);
		AdvertisingAdMobile.getInstance().ShowInterstitial(recorder);
		AdvertisingOfferwall.getInstance().FetchInterstitial(recorder);
		AdvertisingStartApp.getInstance().FetchInterstitial(recorder);
		AdvertisingAudienceNetwork.getInstance().FetchInterstitial(recorder);
		AdvertisingAppLovin.getInstance().FetchInterstitial(recorder);
		AdvertisingAppLovin.getInstance().FetchVideo(recorder);
		idleFor(300);

		// The fetches stay silent, and a single Failed is the only event expected from the whole
		// sequence.
		assertEquals(List.of(EventTypes.Failed), types());
	}

	@Test
	public void aBannerIsConfiguredIntoItsParentShownOnceLoadedAndHidden() {
		Advertising advertising = startConfigured();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);

		// A null parent is refused and leaves the banner unconfigured.
		assertFalse(advertising.ConfigurateBanner(null, BOTTOM, Advertising.ADMOBILE, recorder));
		assertFalse(advertising.isConfigurateBanner(Advertising.ADMOBILE));

		assertTrue(advertising.ConfigurateBanner(content, BOTTOM, Advertising.ADMOBILE, recorder));
		// The AdView is added as the last child of the activity's content view.
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertTrue(banner instanceof AdView);
		// Showing the banner before it has loaded has no effect.
		advertising.ShowBanner(Advertising.ADMOBILE);
		assertFalse(advertising.isShowBanner(Advertising.ADMOBILE));

		waitFor("the banner to load", () -> advertising.isAvailableBanner(Advertising.ADMOBILE));
		assertTrue(types().contains(EventTypes.FetchSuccess));
		advertising.ShowBanner(Advertising.ADMOBILE);
		assertTrue(advertising.isShowBanner(Advertising.ADMOBILE));
		assertEquals(View.VISIBLE, banner.getVisibility());

		advertising.HideBanner(Advertising.ADMOBILE);
		assertFalse(advertising.isShowBanner(Advertising.ADMOBILE));
		// Hiding makes the view INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void aShownBannerStaysHideableAndABannerConfiguredAgainLoadsAgain() throws Exception {
		Advertising advertising = startConfigured();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		advertising.ConfigurateBanner(content, BOTTOM, Advertising.ADMOBILE, recorder);
		waitFor("the banner to load", () -> advertising.isAvailableBanner(Advertising.ADMOBILE));
		View banner = content.getChildAt(content.getChildCount() - 1);
		assertTrue(AdvertisingAdMobile.getInstance().getHeightBanner() > 0);

		// A second ShowBanner while already shown, and a reload failure reported through the
		// private bannerListener, must not keep HideBanner from hiding it.
		advertising.ShowBanner(Advertising.ADMOBILE);
		advertising.ShowBanner(Advertising.ADMOBILE);
		assertTrue(advertising.isShowBanner(Advertising.ADMOBILE));
		// The SDK reports that the banner's reload failed.
		Field listener = AdvertisingAdMobile.class.getDeclaredField("bannerListener");
		listener.setAccessible(true);
		((AdListener) listener.get(AdvertisingAdMobile.getInstance())).onAdFailedToLoad(3);
		advertising.HideBanner(Advertising.ADMOBILE);
		assertEquals(View.INVISIBLE, banner.getVisibility());

		// Configuring again loads again, and a ConfigurateBanner right after a load makes the
		// banner unavailable until the new one has loaded.
		advertising.ConfigurateBanner(content, BOTTOM, Advertising.ADMOBILE, recorder);
		waitFor("the banner to load", () -> advertising.isAvailableBanner(Advertising.ADMOBILE));
		advertising.ConfigurateBanner(content, BOTTOM, Advertising.ADMOBILE, recorder);
		assertFalse(advertising.isAvailableBanner(Advertising.ADMOBILE));
		waitFor("the new banner to load", () -> advertising.isAvailableBanner(Advertising.ADMOBILE));
	}

	@Test
	public void unsupportedIdsAndAnOfflineNetworkDoNothing() {
		Advertising advertising = startConfigured();
		waitFor("AdMob's preload", () -> advertising.isAvailableInterstitial(Advertising.ADMOBILE));

		// Calls with -1 or with a provider that lacks the format return false or do nothing; after
		// that, offline show and fetch calls are ignored.
		assertFalse(advertising.isSupportInterstitial(-1));
		assertFalse(advertising.isAvailableInterstitial(Advertising.VUNGLE));
		assertFalse(advertising.isAvailableVideo(-1));
		assertFalse(advertising.ConfigurateBanner((ViewGroup) activity.findViewById(android.R.id.content), BOTTOM, Advertising.APPLOVIN, recorder));
		advertising.ShowInterstitial(recorder, Advertising.VUNGLE);
		advertising.ShowVideo(recorder, -1);

		setNetwork(null);
		advertising.ShowInterstitial(recorder, Advertising.ADMOBILE);
		advertising.FetchVideo(recorder, Advertising.UNITYADS);
		advertising.ShowVideo(recorder, Advertising.UNITYADS);
		idleFor(500);

		assertTrue(types().toString(), events.isEmpty());
		// The offline show left the loaded interstitial unused.
		assertTrue(advertising.isAvailableInterstitial(Advertising.ADMOBILE));
	}

	@Test
	public void heyzapRefusesASecondInterstitialWithinThreeMinutes() {
		Advertising advertising = startConfigured();
		showInterstitial(advertising, Advertising.HEYZAP);
		// The second interstitial is loaded, so its refusal comes from the time limit and not from
		// a missing ad.
		waitFor("Heyzap to load again", () -> advertising.isAvailableInterstitial(Advertising.HEYZAP));

		events.clear();
		advertising.ShowInterstitial(recorder, Advertising.HEYZAP);
		idleFor(300);

		assertEquals(List.of(EventTypes.Failed), types());
	}

	@Test
	public void aShownAdIsUsedUpAndShowingItAgainByIdFetchesIt() {
		Advertising advertising = startConfigured();
		// Automatic fetching is turned off so that the shown ads stay used up for the checks
		// below.
		AdvertisingStartApp.getInstance().setDisabledAutomaticFetchInterstitial(true);
		AdvertisingAppLovin.getInstance().setDisabledAutomaticFetchVideo(true);
		showInterstitial(advertising, Advertising.STARTAPP);
		waitFor("the video", () -> advertising.isAvailableVideo(Advertising.APPLOVIN));
		events.clear();
		advertising.ShowVideo(recorder, Advertising.APPLOVIN);
		waitForClose();
		assertFalse(advertising.isAvailableInterstitial(Advertising.STARTAPP));
		assertFalse(advertising.isAvailableVideo(Advertising.APPLOVIN));

		AdvertisingStartApp.getInstance().setDisabledAutomaticFetchInterstitial(false);
		AdvertisingAppLovin.getInstance().setDisabledAutomaticFetchVideo(false);
		events.clear();
		// With nothing loaded, ShowInterstitial and ShowVideo by id fetch instead of showing, so
		// each provider reports only FetchSuccess.
		advertising.ShowInterstitial(recorder, Advertising.STARTAPP);
		advertising.ShowVideo(recorder, Advertising.APPLOVIN);
		waitFor("both to load", () -> types().size() == 2);
		idleFor(300);

		assertEquals(List.of(EventTypes.FetchSuccess), typesFrom(Advertising.STARTAPP));
		assertEquals(List.of(EventTypes.FetchSuccess), typesFrom(Advertising.APPLOVIN));
	}

	@Test
	public void aCloseWithoutAClickIsSkippedAndAClickIsFinished() {
		Advertising advertising = startConfigured();
		showInterstitial(advertising, Advertising.STARTAPP);
		assertEquals(List.of(EventTypes.Opened, EventTypes.Skipped, EventTypes.Closed), typesFrom(Advertising.STARTAPP).subList(0, 3));

		// The user clicks the next one, as the SDK reports it.
		events.clear();
		Ad ad = new Ad();
		// Calls the STARTAPP display listener directly, in the SDK's order of displayed, clicked
		// and hidden; the click turns the close into Finished.
		AdvertisingStartApp.getInstance().listenerDisplay.adDisplayed(ad);
		AdvertisingStartApp.getInstance().listenerDisplay.adClicked(ad);
		AdvertisingStartApp.getInstance().listenerDisplay.adHidden(ad);

		assertEquals(List.of(EventTypes.Opened, EventTypes.Finished, EventTypes.Closed), typesFrom(Advertising.STARTAPP));
	}
}
