/*
 * Checks how each key of the priority configuration in priority.json changes the plug-in. Each
 * test writes one object of keys with configure() and starts the plug-in through PluginTestCase.
 * It then checks fields of Advertising and of the ad-network singletons. The SDK-start check
 * rewrites the configuration before each restart in the same install, so the file must be written
 * before the restart that is meant to read it.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.util.function.BooleanSupplier;

import org.junit.Test;

public class RemoteConfigurationTest extends PluginTestCase {
	/**
	 * Wraps the keys in one object of the PRIORIDAD array, so "\"OC\":5" writes
	 * {"PRIORIDAD":[{"OC":5}]}.
	 */
	private void configure(String keys) throws Exception {
		writeData("priority.json", "{\"PRIORIDAD\":[{" + keys + "}]}");
	}

	@Test
	public void eachKeyChangesItsSetting() throws Exception {
		// As the assertions below check one by one, OC sets the interstitial frequency, OW 0 turns
		// the offerwall off and CA 0 turns rotation off. PRIORIDAD and ES give the two comma
		// lists, and BGV 0 turns the gameplay banner off.
		configure("\"OC\":5,\"OW\":0,\"CA\":0,\"PRIORIDAD\":\"3,6\",\"ES\":\"6\",\"BGV\":0");

		Advertising advertising = startConfigured();

		assertEquals(5, advertising.frequencyInterstitial);
		assertFalse(advertising.enableOfferwall);
		assertFalse(AdvertisingOfferwall.getInstance().getActived());
		assertFalse(advertising.isAvailableInterstitial(Advertising.OFFERWALL));
		assertFalse(advertising.enableRotation);
		assertArrayEquals(new int[] {3, 6}, advertising.priority);
		assertArrayEquals(new int[] {6}, advertising.priorityInOut);
		assertFalse(advertising.enableBannerGameplay);
	}

	@Test
	public void aPriorityThatIsNotAListOfNumbersKeepsTheOldListAndIsAskedForAgain() throws Exception {
		// OC 5 is still applied, so waiting on the frequency shows the answer was read even though
		// "3,six" is rejected.
		configure("\"OC\":5,\"PRIORIDAD\":\"3,six\"");
		Advertising advertising = startConnected();
		waitFor("the configuration's answer", () -> advertising.frequencyInterstitial == 5);

		// The default list 1 to 8 is kept, and the configuration does not count as done.
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8}, advertising.priority);
		assertFalse(configured(advertising));

		// Dropping and restoring the network must make the plug-in ask P.aspx a second time.
		setNetwork(null);
		waitFor("the disconnect", () -> connection.contains("disconnected"));
		setNetwork(android.net.ConnectivityManager.TYPE_WIFI);
		waitFor("the configuration asked for again", () -> served("P.aspx") == 2);
	}

	@Test
	public void chartboostStartsAsTheConfigurationAsks() throws Exception {
		assertStartsAsTheConfigurationAsks(1, () -> AdvertisingChartboost.getInstance().isInitializer());
	}

	@Test
	public void supersonicStartsAsTheConfigurationAsks() throws Exception {
		assertStartsAsTheConfigurationAsks(2, () -> AdvertisingSupersonic.getInstance().isInitializer());
	}

	/**
	 * Without the gate (CACT=0) the SDK starts and the backend hears of it; with the gate it never
	 * starts while VAL is zeros, and with VAL 1,1,1 it starts only once in this install.
	 */
	private void assertStartsAsTheConfigurationAsks(int tc, BooleanSupplier started) throws Exception {
		// CACT 0 means no gate, so the SDK chosen by TC starts at once.
		configure("\"TC\":" + tc + ",\"CACT\":0");
		startConfigured();
		assertTrue(started.getAsBoolean());
		waitFor("the report", () -> served("cb.aspx") > 0);
		// The report carries aid 1, uid 1 and this device's SDK level, for example sdk=28 on API
		// 28.
		assertEquals(1, served("cb.aspx?aid=1&uid=1&sdk=" + Build.VERSION.SDK_INT));

		// BV is set to the running SDK level, so only VAL decides the gated cases.
		String gate = "\"TC\":" + tc + ",\"CACT\":1,\"BV\":" + Build.VERSION.SDK_INT + ",\"VAL\":";
		configure(gate + "\"0,0,0\"");
		restart();
		assertFalse(started.getAsBoolean());

		// Clears the start recorded in the ungated case, so the once-per-install rule for VAL
		// 1,1,1 counts from here.
		clearPersistedStarts();
		configure(gate + "\"1,1,1\"");
		restart();
		assertTrue(started.getAsBoolean());

		restart();
		assertFalse(started.getAsBoolean());
		// Two reports in all: the ungated start and the first gated one. The zeros case and the
		// repeat restart add none.
		assertEquals(2, served("cb.aspx"));
	}

	/** The game starts again in the same install. */
	private void restart() throws Exception {
		// The singletons are reset before starting again, so the new start reads the configuration
		// just written.
		resetSingletons();
		connection.clear();
		startConfigured();
	}

	private void clearPersistedStarts() {
		// Mode 0 is MODE_PRIVATE, and commit() writes synchronously, so the next start already
		// finds both stores empty.
		activity.getSharedPreferences(AdvertisingChartboost.ADVERTISING_CHARTBOOST_SETTING, 0).edit().clear().commit();
		activity.getSharedPreferences(AdvertisingSupersonic.ADVERTISING_SUPERSONIC_SETTING, 0).edit().clear().commit();
	}

	@Test
	public void audienceNetworkJoinsWithAnIdOfSixOrMoreCharacters() throws Exception {
		// A five-character id leaves the Audience Network interstitial unsupported, while the
		// six-character id further down makes it supported.
		configure("\"FBID\":\"12345\"");
		startPlugin();
		AdvertisingAudienceNetwork.getInstance().setActived(false);
		Advertising advertising = Advertising.getInstance();
		waitFor("the configuration", () -> configured(advertising));
		assertFalse(advertising.isSupportInterstitial(Advertising.FACEBOOK));

		configure("\"FBID\":\"123456\"");
		resetSingletons();
		startPlugin();
		AdvertisingAudienceNetwork.getInstance().setActived(false);
		waitFor("the configuration", () -> configured(Advertising.getInstance()));
		assertTrue(Advertising.getInstance().isSupportInterstitial(Advertising.FACEBOOK));
	}
}
