package com.plugin.Advertising;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.stream.Collectors;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.plugin.Advertising.Interfaces.IAdvertisingEvent;
import com.plugin.Advertising.Interfaces.IConnectionEvent;
import com.plugin.WebService.WebService;

import adsbackend.AdsBackend;

/**
 * Starts the plug-in as the game does (setContext, setActivity, getInstance), with the backend
 * stand-in behind it, and records what it reports. The backend serves a copy of
 * stubs/backend/data that a test may rewrite. The singletons live on in Robolectric's sandbox, so
 * each test begins with new ones.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTestCase {
	/**
	 * Every class whose static m_instance is cleared between tests. A class left off this list
	 * carries its state into the next test.
	 */
	private static final Class<?>[] SINGLETONS = {Advertising.class, AdvertisingOfferwall.class,
			AdvertisingStartApp.class, AdvertisingUnityAds.class, AdvertisingAudienceNetwork.class,
			AdvertisingAppLovin.class, AdvertisingAdMobile.class, AdvertisingHeyzap.class,
			AdvertisingChartboost.class, AdvertisingSupersonic.class, Analytics.class};

	@Rule
	public TemporaryFolder data = new TemporaryFolder();
	protected AdsBackend backend;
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

	/**
	 * Runs both before and after each test, so even a failing test leaves no singleton or timer
	 * behind.
	 */
	@Before
	@After
	public void resetSingletons() throws Exception {
		for (Class<?> type : SINGLETONS) {
			Field instance = type.getDeclaredField("m_instance");
			instance.setAccessible(true);
			// The network watcher's timer belongs to the Advertising instance. It must be stopped
			// before the reference is dropped, or its passes keep running into later tests.
			if (type == Advertising.class && instance.get(null) != null) {
				Field timer = type.getDeclaredField("timer");
				timer.setAccessible(true);
				stop((Timer) timer.get(instance.get(null)));
			}
			instance.set(null, null);
		}
		// WebService keeps these ids statically, so they are reset along with the singletons.
		WebService.setApplicationId(0);
		WebService.setUserId(0);
	}

	/**
	 * Cancels the network watcher once a pass it is running has ended, then lets the requests that
	 * pass queued finish, so that none of them reaches the next test's backend.
	 */
	private static void stop(Timer timer) throws InterruptedException {
		CountDownLatch stopped = new CountDownLatch(1);
		// Scheduled on the timer's own thread, the cancel runs only after a pass in progress has
		// ended, because a Timer runs its tasks one at a time.
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				stopped.countDown();
			}
		}, 0);
		// Bounded at five seconds, so a stuck pass cannot hang the suite.
		stopped.await(5, TimeUnit.SECONDS);
		CountDownLatch drained = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks in order, so this one runs only after the requests already
		// queued.
		AsyncTask.SERIAL_EXECUTOR.execute(drained::countDown);
		drained.await(5, TimeUnit.SECONDS);
	}

	@Before
	public void startBackend() throws IOException {
		Path source = Paths.get(AdsBackend.DATA);
		// Files.walk keeps directories open until its stream is closed, which the try does.
		try (java.util.stream.Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				if (Files.isRegularFile(file)) {
					// Relativizing keeps subfolders in the copy. toString joins the path across
					// the two file systems' Path types.
					Path copy = data.getRoot().toPath().resolve(source.relativize(file).toString());
					Files.createDirectories(copy.getParent());
					Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		// Each test serves its own copy, so writeData and deletions never touch the source data.
		backend = new AdsBackend(data.getRoot().toPath()).start();
	}

	@After
	public void stopBackend() throws IOException {
		backend.stop();
	}

	/** Rewrites a file that the backend serves. */
	protected void writeData(String file, String content) throws IOException {
		Files.write(data.getRoot().toPath().resolve(file), content.getBytes(StandardCharsets.UTF_8));
	}

	/** The requests the backend served for one action, such as "P.aspx". */
	protected long served(String action) {
		// Requests are recorded as paths under /adsmanagerkg/ with the query after the action, so
		// the count matches on the action's prefix.
		return backend.requests().stream().filter(r -> r.startsWith("/adsmanagerkg/" + action)).count();
	}

	/** Creates the game's activity and hands it to the plug-in, as the game does. */
	protected Advertising startPlugin() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Same order as the game: the context and the activity before getInstance.
		Advertising.setContext(activity);
		Advertising.setActivity(activity);
		return Advertising.getInstance();
	}

	/** Starts the plug-in with a connection listener and waits for the first connect pass. */
	protected Advertising startConnected() {
		Advertising advertising = startPlugin();
		advertising.addConnectionEvent(connectionRecorder);
		// Waiting on the listener's first "connected" proves that the first connect pass ran.
		waitFor("the first connect", () -> connection.contains("connected"));
		return advertising;
	}

	/** Starts the plug-in and waits until it has applied the backend's configuration. */
	protected Advertising startConfigured() {
		Advertising advertising = startConnected();
		waitFor("the configuration", () -> configured(advertising));
		return advertising;
	}

	/** Whether the last answer to the priority request was applied (the plug-in's own flag). */
	protected static boolean configured(Advertising advertising) {
		try {
			Field request = Advertising.class.getDeclaredField("m_request");
			request.setAccessible(true);
			return request.getBoolean(advertising);
		}
		catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Makes a network of that type (ConnectivityManager.TYPE_*) the active one, or none for null. */
	protected static void setNetwork(Integer type) {
		// Robolectric's connectivity shadow returns whatever is set. A null makes
		// Connectivity.isNetworkConnected report offline.
		NetworkInfo network = type == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
	}

	/** The types of the events recorded so far. */
	protected List<EventTypes> types() {
		return events.stream().map(EventResult::getEventType).collect(Collectors.toList());
	}

	/** The types of the events recorded so far from one provider. */
	protected List<EventTypes> typesFrom(int advertisingId) {
		return events.stream().filter(e -> e.getAdvertising() != null && e.getAdvertising().getId() == advertisingId)
				.map(EventResult::getEventType).collect(Collectors.toList());
	}

	/** Waits until the ad that is showing has closed. */
	protected void waitForClose() {
		waitFor("the ad to close", () -> types().contains(EventTypes.Closed));
	}

	/** Runs the main looper for that long. */
	protected static void idleFor(long millis) {
		long end = System.currentTimeMillis() + millis;
		// Waits through waitFor, so the main looper keeps running meanwhile.
		waitFor("time to pass", () -> System.currentTimeMillis() >= end);
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("Timed out waiting for " + what);
			// Robolectric's main looper is paused. Callbacks posted to it, such as onPostExecute,
			// run only when it is idled here.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// A short sleep lets background threads make progress between polls.
				Thread.sleep(20);
			}
			catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
