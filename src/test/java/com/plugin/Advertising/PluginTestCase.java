package com.plugin.Advertising;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IConnectionEvent;
import com.plugin.WebService.WebService;

/**
 * Starts the plug-in as the game does (setContext, setActivity, getInstance) and records what it
 * reports. The singletons live on in Robolectric's sandbox, so each test begins with new ones.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestCase {
	private static final Class<?>[] SINGLETONS = {Advertising.class, AdvertisingOfferwall.class,
			AdvertisingStartApp.class, AdvertisingUnityAds.class, AdvertisingAudienceNetwork.class,
			AdvertisingAppLovin.class, AdvertisingAdMobile.class, AdvertisingHeyzap.class,
			AdvertisingChartboost.class, AdvertisingSupersonic.class, Analytics.class};

	protected Activity activity;
	protected final List<EventResult> events = new CopyOnWriteArrayList<EventResult>();
	protected final IAdvertisingEvent recorder = events::add;
	protected final List<String> connection = new CopyOnWriteArrayList<String>();
	protected final IConnectionEvent connectionRecorder = new IConnectionEvent() {
		public void onConnected() {
			connection.add("connected");
		}

		public void onDiconnected() {
			connection.add("disconnected");
		}
	};

	@Before
	@After
	public void resetSingletons() throws Exception {
		for (Class<?> type : SINGLETONS) {
			Field instance = type.getDeclaredField("m_instance");
			instance.setAccessible(true);
			if (type == Advertising.class && instance.get(null) != null) {
				Field timer = type.getDeclaredField("timer");
				timer.setAccessible(true);
				((Timer) timer.get(instance.get(null))).cancel();
			}
			instance.set(null, null);
		}
		WebService.setApplicationId(0);
		WebService.setUserId(0);
	}

	/** Creates the game's activity and hands it to the plug-in, as the game does. */
	protected Advertising startPlugin() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Advertising.setContext(activity);
		Advertising.setActivity(activity);
		return Advertising.getInstance();
	}

	/** Starts the plug-in with a connection listener and waits for the first connect pass. */
	protected Advertising startConnected() {
		Advertising advertising = startPlugin();
		advertising.addConnectionEvent(connectionRecorder);
		waitFor("the first connect", () -> connection.contains("connected"));
		return advertising;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out waiting for " + what);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			}
			catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
