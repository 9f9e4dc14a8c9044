/*
 * Checks that starting the plug-in reads its settings from the app's resources: the flags, the
 * update period, both priority lists and which providers are active. It also checks that requests
 * carry the application id and that the interstitial frequency has a resource of its own.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;

import com.plugin.android.R;

public class AdvertisingStartTest extends PluginTestCase {
	@Test
	public void startReadsTheSettingsFromTheResources() {
		Advertising advertising = startPlugin();
		Resources resources = activity.getResources();

		assertTrue(advertising.useWebService);
		assertTrue(advertising.enableOfferwall);
		assertTrue(advertising.enableBannerGameplay);
		assertTrue(advertising.enableRotation);
		// Compared with a delta of 0, so the resource value and the field must be exactly equal.
		assertEquals(resources.getInteger(R.integer.Advertising_UpdateStateNetworke), advertising.updateStateNetwork, 0);
		assertArrayEquals(new int[] {1, 2, 3, 4, 5, 6, 7, 8}, advertising.priority);
		// The in-and-out list is the priority list with id 3 left out.
		assertArrayEquals(new int[] {1, 2, 4, 5, 6, 7, 8}, advertising.priorityInOut);

		assertTrue(AdvertisingAdMobile.getInstance().getActived());
		assertTrue(AdvertisingHeyzap.getInstance().getActived());
		assertTrue(AdvertisingOfferwall.getInstance().getActived());
		// Of the four providers checked, only AdvertisingChartboost is expected to be inactive.
		assertFalse(AdvertisingChartboost.getInstance().getActived());
	}

	@Test
	public void requestsCarryTheApplicationIdFromTheResources() {
		startConnected();
		waitFor("the user's registration", () -> served("inus.aspx") > 0);

		// The first inus.aspx request the backend logged is the registration, and its aid
		// parameter must be followed by another parameter.
		String registration = backend.requests().stream().filter(r -> r.contains("inus.aspx")).findFirst().get();
		assertTrue(registration, registration.contains("aid=" + activity.getResources().getInteger(R.integer.WebService_IdApplication) + "&"));
	}

	@Test
	public void frequencyComesFromItsOwnResource() {
		Advertising advertising = startPlugin();
		Resources resources = activity.getResources();

		// Guards the next assertion: because the two values differ, reading the wrong resource
		// would fail it.
		assertNotEquals(resources.getInteger(R.integer.Advertising_UpdateStateNetworke), resources.getInteger(R.integer.Advertising_FrequencyInterstitial));
		assertEquals(resources.getInteger(R.integer.Advertising_FrequencyInterstitial), advertising.frequencyInterstitial);
	}
}
