/*
 * Exercises the routine that chooses which provider's interstitial to show.
 * ShowInterstitialPriority shows one only on every frequencyInterstitial-th call, walks the
 * priority list from a saved start that wraps around, reports a single Failed when no provider can
 * show, and can be cancelled while it waits for a fetch. In and Out use the in-and-out list, and
 * OutAndQuit finishes the activity.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class InterstitialRoutineTest extends PluginTestCase {
	@Test
	public void everyNthPriorityCallShowsAnInterstitial() {
		Advertising advertising = startConfigured();
		// The backend's configuration sets a frequency of 2, so the first call below must stay
		// silent and the second must show an ad.
		assertEquals(2, advertising.frequencyInterstitial);

		advertising.ShowInterstitialPriority(recorder);
		idleFor(700);
		assertTrue(events.isEmpty());

		advertising.ShowInterstitialPriority(recorder);
		waitForClose();
		assertEquals(List.of(EventTypes.Opened, EventTypes.Skipped, EventTypes.Closed), typesFrom(Advertising.APPLOVIN));
	}

	@Test
	public void rotationStartsFromTheSavedStartAndMovesOnWrappingAround() {
		Advertising advertising = startConfigured();
		advertising.frequencyInterstitial = 1;
		advertising.priority = new int[] {Advertising.ADMOBILE, Advertising.STARTAPP, Advertising.APPLOVIN};
		// Starting at index 1 of the three ids, the expected order is STARTAPP, APPLOVIN, then
		// ADMOBILE after wrapping, and the saved start moves to 2, 0 and 1 in turn.
		Advertising.setCurrentPriority(1);

		int[] expected = {Advertising.STARTAPP, Advertising.APPLOVIN, Advertising.ADMOBILE};
		int[] savedAfter = {2, 0, 1};
		for (int i = 0; i < expected.length; i++) {
			int id = expected[i];
			// Waits until this provider has a loaded interstitial, so that its turn does not
			// depend on load timing.
			waitFor("provider " + id + " to load", () -> advertising.isAvailableInterstitial(id));
			events.clear();
			advertising.ShowInterstitialPriority(recorder);
			waitForClose();
			assertEquals(EventTypes.Opened, events.get(0).getEventType());
			assertEquals(id, events.get(0).getAdvertising().getId());
			assertEquals(savedAfter[i], Advertising.getCurrentPriority());
		}
	}

	@Test
	public void whenNothingCanShowTheCallerGetsOneFailed() {
		Advertising advertising = startConfigured();
		// Shows one HEYZAP interstitial with no listener so that the next one is refused, then
		// waits for it to load again so that the refusal is not caused by a missing ad.
		waitFor("Heyzap's preload", () -> advertising.isAvailableInterstitial(Advertising.HEYZAP));
		advertising.ShowInterstitial(null, Advertising.HEYZAP);
		waitFor("Heyzap to load again", () -> advertising.isAvailableInterstitial(Advertising.HEYZAP));

		// Vungle and Unity Ads have no interstitial; Heyzap refuses a second one this soon.
		advertising.frequencyInterstitial = 1;
		advertising.priority = new int[] {Advertising.VUNGLE, Advertising.HEYZAP, Advertising.UNITYADS};
		advertising.ShowInterstitialPriority(recorder);
		waitFor("the routine's end", () -> !events.isEmpty());
		idleFor(700);

		assertEquals(List.of(EventTypes.Failed), types());
	}

	@Test
	public void inAndOutShowFromTheInOutList() {
		Advertising advertising = startConfigured();
		// A different priority list makes sure that In and Out read only priorityInOut.
		advertising.priority = new int[] {Advertising.ADMOBILE};
		advertising.priorityInOut = new int[] {Advertising.STARTAPP};

		advertising.ShowInterstitialIn(recorder);
		waitForClose();
		assertEquals(List.of(EventTypes.Opened, EventTypes.Skipped, EventTypes.Closed), typesFrom(Advertising.STARTAPP));

		events.clear();
		// The shown interstitial is used up, so Out needs STARTAPP to load a new one first.
		waitFor("StartApp to load again", () -> advertising.isAvailableInterstitial(Advertising.STARTAPP));
		advertising.ShowInterstitialOut(recorder);
		waitForClose();
		assertEquals(List.of(EventTypes.Opened, EventTypes.Skipped, EventTypes.Closed), typesFrom(Advertising.STARTAPP));
	}

	@Test
	public void outAndQuitOfflineQuitsAtOnce() {
		setNetwork(null);
		Advertising advertising = startPlugin();

		advertising.ShowInterstitialOutAndQuit(recorder);

		assertTrue(activity.isFinishing());
		assertTrue(events.isEmpty());
	}

	@Test
	public void outAndQuitQuitsWhenTheAdCloses() {
		Advertising advertising = startConfigured();
		advertising.priorityInOut = new int[] {Advertising.ADMOBILE};

		List<Boolean> finishingWhenOpened = new CopyOnWriteArrayList<Boolean>();
		// Records whether the activity was already finishing when the ad opened; it must not be,
		// because the quit comes only after the close.
		advertising.ShowInterstitialOutAndQuit(e -> {
			if (e.getEventType() == EventTypes.Opened)
				finishingWhenOpened.add(activity.isFinishing());
			events.add(e);
		});
		waitForClose();

		assertEquals(List.of(false), finishingWhenOpened);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelEndsARoutineThatWaitsForItsFirstFetch() throws Exception {
		setNetwork(null);
		Advertising advertising = startPlugin();
		advertising.frequencyInterstitial = 1;
		advertising.ShowInterstitialPriority(recorder);
		// Reads the private m_isWaitFetch flag through reflection to know when the routine is
		// waiting for its first fetch.
		Field waiting = Advertising.class.getDeclaredField("m_isWaitFetch");
		waiting.setAccessible(true);
		waitFor("the routine to wait for a fetch", () -> {
			try {
				return waiting.getBoolean(advertising);
			}
			catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});

		// Cancels while still offline; once the network returns and the configuration is applied,
		// a second of idling checks that the cancelled routine shows nothing.
		advertising.CancelInterstitial();
		advertising.addConnectionEvent(connectionRecorder);
		setNetwork(ConnectivityManager.TYPE_WIFI);
		waitFor("the configuration", () -> configured(advertising));
		idleFor(1000);

		assertTrue(types().toString(), events.isEmpty());
	}
}
