/*
 * Drives the plug-in through one game session. It waits for connection, registration and
 * configuration, then shows interstitials up to the configured frequency, a rewarded AppLovin
 * video, an AdMob banner and the offerwall, printing each result. All waiting goes through
 * waitFor() and idle(), which run the main looper by hand, because callbacks posted there run only
 * then. The game callback and the connection listener write received and connected, which the
 * waiting loops read.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.plugin.Advertising.Advertising;
import com.plugin.Advertising.EventResult;
import com.plugin.Advertising.EventTypes;
import com.plugin.Advertising.Interfaces.IAdvertisingBanner;
import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IConnectionEvent;
import com.plugin.Offerwall.OfferwallActivity;
import com.plugin.WebService.WebService;
import com.plugin.android.R;

import adsbackend.AdsBackend;

/**
 * Plays Unity's part and no more: creates the player's activity, hands it to the plug-in and calls
 * what a game calls, printing what comes back. The backend stand-in answers from the data folder
 * that the system property adsbackend.data names (stubs/backend/data by default).
 * Run: mvn -B test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
	/**
	 * Event types since the last clear(). Each step clears it first, so its wait sees only that
	 * step's events.
	 */
	private final CopyOnWriteArrayList<EventTypes> received = new CopyOnWriteArrayList<EventTypes>();
	private boolean connected = false;

	private final IAdvertisingEvent game = new IAdvertisingEvent() {
		public void CallbackResult(EventResult result) {
			// Prints "-" when the result names no ad network.
			System.out.println("event: " + result.getEventType() + " from " + (result.getAdvertising() == null ? "-" : result.getAdvertising().getId()));
			received.add(result.getEventType());
		}
	};

	@Test
	public void playAsTheGame() throws Exception {
		// stop() sits in finally, so the JVM's HTTPS proxy properties set by start() are cleared
		// even when play() fails.
		AdsBackend backend = AdsBackend.fromSystemProperty().start();
		try {
			play(backend);
		}
		finally {
			backend.stop();
		}
	}

	private void play(AdsBackend backend) {
		// The device's Google account, which the plug-in registers with the backend.
		Activity player = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(AccountManager.get(player)).addAccount(new Account("player@example.com", "com.google"));

		// Unity's player hands its activity over and takes the plug-in.
		Advertising.setContext(player);
		Advertising.setActivity(player);
		Advertising advertising = Advertising.getInstance();
		advertising.addConnectionEvent(new IConnectionEvent() {
			public void onConnected() {
				System.out.println("connection: connected");
				connected = true;
			}

			public void onDiconnected() {
				System.out.println("connection: disconnected");
				connected = false;
			}
		});
		// The backend seeing a P.aspx request does not mean its answer is applied yet, so
		// idle(500) gives it time before the settings are printed.
		waitFor(() -> connected && WebService.getUserId() != 0 && backend.requests().stream().anyMatch(r -> r.contains("P.aspx")));
		idle(500);
		System.out.println("user id: " + WebService.getUserId());
		System.out.println("configuration: frequency " + advertising.frequencyInterstitial + ", offerwall " + advertising.enableOfferwall
				+ ", rotation " + advertising.enableRotation + ", banner gameplay " + advertising.enableBannerGameplay
				+ ", priority " + Arrays.toString(advertising.priority) + ", in/out " + Arrays.toString(advertising.priorityInOut));

		System.out.println("-- ShowInterstitialPriority x" + advertising.frequencyInterstitial);
		received.clear();
		// With a frequency of 5 this calls ShowInterstitialPriority five times. The wait accepts
		// Closed or Failed, so the step passes whether or not an ad was shown.
		for (int i = 0; i < advertising.frequencyInterstitial; i++)
			advertising.ShowInterstitialPriority(game);
		waitFor(() -> received.contains(EventTypes.Closed) || received.contains(EventTypes.Failed));

		System.out.println("-- ShowVideo AppLovin");
		received.clear();
		advertising.ShowVideo(game, Advertising.APPLOVIN);
		// Closed arrives through tasks posted to the main looper, which waitFor() runs.
		waitFor(() -> received.contains(EventTypes.Closed));

		System.out.println("-- Banner AdMob");
		ViewGroup content = (ViewGroup) player.findViewById(android.R.id.content);
		// A full-width, content-high banner placed at the bottom of the activity's content view.
		advertising.ConfigurateBanner(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM), Advertising.ADMOBILE, game);
		// Showing is only attempted once the banner reports it is available.
		waitFor(() -> advertising.isAvailableBanner(Advertising.ADMOBILE));
		advertising.ShowBanner(Advertising.ADMOBILE);
		System.out.println("banner shown " + advertising.isShowBanner(Advertising.ADMOBILE) + ", height " + ((IAdvertisingBanner) advertising.getAdvertising(Advertising.ADMOBILE)).getHeightBanner());

		System.out.println("-- Offerwall");
		received.clear();
		waitFor(() -> advertising.isAvailableInterstitial(Advertising.OFFERWALL));
		advertising.ShowInterstitial(game, Advertising.OFFERWALL);
		// Robolectric starts no activity by itself: build the one the plug-in started, as Android would.
		Intent started = shadowOf(player).getNextStartedActivity();
		// Building the activity from the recorded intent hands it the plug-in's extras.
		ActivityController<OfferwallActivity> screen = Robolectric.buildActivity(OfferwallActivity.class, started).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.offerwall_listview);
		// Rows appear only after the list loads, which happens while the looper runs.
		waitFor(() -> list.getChildCount() > 0);
		// getChildCount() counts only rows laid out, not every offer in the adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println("offer: " + ((TextView) row.findViewById(R.id.item_title)).getText() + " - "
					+ ((TextView) row.findViewById(R.id.item_description)).getText());
		}
		// Installing the first offer starts a store activity, and its data URI is printed on the
		// next line.
		list.getChildAt(0).findViewById(R.id.item_button_install).performClick();
		System.out.println("store: " + shadowOf(screen.get()).getNextStartedActivity().getData());
		// Tearing the screen down, then idling, lets its pending main-thread work finish before
		// the test ends.
		screen.pause().stop().destroy();
		idle(200);
	}

	/**
	 * Polls roughly every 20 ms plus a looper pass, failing with an AssertionError after 15
	 * seconds.
	 */
	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("The plug-in did not answer in time.");
			idle(20);
		}
	}

	/**
	 * The do-while runs the looper at least once even for 0 ms. The 10 ms sleeps let background
	 * threads such as network requests progress, and an interrupt becomes a test failure.
	 */
	private static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			}
			catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		} while (System.currentTimeMillis() < end);
	}
}
