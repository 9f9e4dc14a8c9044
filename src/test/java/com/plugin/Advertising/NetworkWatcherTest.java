/*
 * Checks the network watcher. A connect registers the user, sets up the providers and applies the
 * backend's configuration. A disconnect tells the connection listeners, and a reconnect or a
 * change of network type counts as a new connect that asks the backend again. A listener added
 * late hears the current state at once.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.plugin.Advertising.Interfaces.IConnectionEvent;
import com.plugin.WebService.WebService;

public class NetworkWatcherTest extends PluginTestCase {
	@Test
	public void connectRegistersTheUserInitialisesTheProvidersAndAppliesTheConfiguration() throws IOException {
		// Another user registers with the backend before the plug-in starts, and the device's user
		// is expected to get id 2.
		new URL(WebService.URL + "inus.aspx?aid=1&uid=someone.else").openStream().close();
		// This account's name must be sent as the uid, with its @ URL-encoded as %40.
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ana@example.com", "com.google"));
		setNetwork(ConnectivityManager.TYPE_WIFI);

		Advertising advertising = startConfigured();

		assertTrue(backend.requests().toString(), backend.requests().stream().anyMatch(r -> r.contains("inus.aspx") && r.endsWith("&uid=ana%40example.com")));
		assertEquals(2, WebService.getUserId());
		assertTrue(advertising.isSupportInterstitial(Advertising.ADMOBILE));
		assertTrue(advertising.isSupportVideo(Advertising.UNITYADS));
		assertTrue(advertising.isSupportBanner(Advertising.ADMOBILE));
		waitFor("the preloaded interstitial", () -> advertising.isAvailableInterstitial(Advertising.STARTAPP));
		// The configuration request's ct parameter is checked for the value sent on the Wi-Fi
		// network set above.
		assertTrue(backend.requests().stream().anyMatch(r -> r.contains("P.aspx") && r.endsWith("&ct=wf")));
		assertEquals(2, advertising.frequencyInterstitial);
		// The priority list from the backend replaces the one read from the resources.
		assertArrayEquals(new int[] {4, 6, 3, 1, 2, 5}, advertising.priority);
	}

	@Test
	public void aDisconnectTellsTheListenersAndTheNextConnectAsksForTheConfigurationAgain() {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		startConfigured();

		setNetwork(null);
		waitFor("the disconnect", () -> connection.contains("disconnected"));
		setNetwork(ConnectivityManager.TYPE_WIFI);
		// A second P.aspx request shows that the reconnect asked for the configuration again.
		waitFor("the second configuration request", () -> served("P.aspx") == 2);

		assertEquals(List.of("connected", "disconnected", "connected"), connection);
	}

	@Test
	public void aChangeOfNetworkTypeWhileConnectedCountsAsAConnect() {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		startConfigured();

		setNetwork(ConnectivityManager.TYPE_MOBILE);
		// Switching from TYPE_WIFI to TYPE_MOBILE with no disconnect in between must still give a
		// second onConnected and a second registration.
		waitFor("the second connect", () -> connection.size() == 2);

		assertEquals(List.of("connected", "connected"), connection);
		waitFor("the second registration", () -> served("inus.aspx") == 2);
	}

	@Test
	public void aLateListenerIsToldAtOnceAndARemovedOneIsToldNothing() {
		Advertising advertising = startConnected();
		List<String> late = new CopyOnWriteArrayList<String>();
		advertising.addConnectionEvent(new IConnectionEvent() {
			public void onConnected() {
				late.add("connected");
			}

			public void onDiconnected() {
				late.add("disconnected");
			}
		});
		// A listener added while connected hears onConnected within addConnectionEvent itself.
		assertEquals(List.of("connected"), late);

		advertising.removeConnectionEvent(connectionRecorder);
		setNetwork(null);
		waitFor("the disconnect", () -> late.contains("disconnected"));

		// The removed recorder keeps only the connect it heard at start.
		assertEquals(List.of("connected"), connection);
	}
}
