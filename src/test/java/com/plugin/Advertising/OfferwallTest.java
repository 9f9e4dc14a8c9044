/*
 * Drives the offerwall from fetch to screen. A loaded list is not fetched again, and showing it
 * starts OfferwallActivity, whose rows show each offer's title, description and icon. Each row's
 * install button opens the store page, and closing the screen reports Finished after a choice or
 * Skipped without one. The tests also cover the web-page fallback, icons in recycled rows, and
 * fetches that fail on a backend error or on unexpected JSON.
 */
package com.plugin.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import com.plugin.Offerwall.Offerwall;
import com.plugin.Offerwall.OfferwallActivity;
import com.plugin.Offerwall.OfferwallAdapter;
import com.plugin.Offerwall.OfferwallItem;
import com.plugin.WebService.WebService;
import com.plugin.android.R;

public class OfferwallTest extends PluginTestCase {
	/** Shows the offerwall and builds the screen that it started, as Android would. */
	private ActivityController<OfferwallActivity> showOfferwall(Advertising advertising) {
		// ShowInterstitial only starts the screen, and Robolectric records the intent without
		// creating the activity, so the helper builds it from that intent.
		waitFor("the offerwall's list", () -> advertising.isAvailableInterstitial(Advertising.OFFERWALL));
		events.clear();
		advertising.ShowInterstitial(recorder, Advertising.OFFERWALL);
		Intent started = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(OfferwallActivity.class, started).setup();
	}

	@Test
	public void theOfferwallShowsTheOffersAndOpensTheStorePageOfTheChosenOne() {
		Advertising advertising = startConfigured();
		waitFor("the offerwall's list", () -> advertising.isAvailableInterstitial(Advertising.OFFERWALL));
		long fetched = served("OW.aspx");
		// With a list already loaded, the fetch reports FetchSuccess without a new OW.aspx
		// request, as the unchanged count below checks.
		advertising.FetchInterstitial(recorder, Advertising.OFFERWALL);
		idleFor(300);
		assertEquals(List.of(EventTypes.FetchSuccess), types());
		assertEquals(fetched, served("OW.aspx"));

		ActivityController<OfferwallActivity> screen = showOfferwall(advertising);
		ListView list = (ListView) screen.get().findViewById(R.id.offerwall_listview);
		// The list is expected to show one row for each of the backend's two offers.
		waitFor("the offers' rows", () -> list.getChildCount() == 2);
		View row = list.getChildAt(0);
		assertEquals("Sky Jump", ((TextView) row.findViewById(R.id.item_title)).getText().toString());
		assertEquals("Jump from cloud to cloud and reach the stars.", ((TextView) row.findViewById(R.id.item_description)).getText().toString());
		// A row's progress bar turns invisible once its icon has arrived.
		waitFor("the icon", () -> list.getChildAt(0).findViewById(R.id.item_progressbar).getVisibility() == View.INVISIBLE);

		list.getChildAt(0).findViewById(R.id.item_button_install).performClick();
		assertEquals("market://details?id=com.example.skyjump", shadowOf(activity).getNextStartedActivity().getData().toString());
		// Tearing down the screen is what closes the offerwall and sends the Closed event.
		screen.pause().stop().destroy();

		assertEquals(List.of(EventTypes.Opened, EventTypes.Finished, EventTypes.Closed), types());
		String hits = ShadowLog.getLogsForTag("Tracker").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
		assertTrue(hits, hits.contains("Offerwall open") && hits.contains("Offerwall click install"));
	}

	@Test
	public void anOfferThatNoAppCanOpenOpensItsWebPage() {
		// A device whose only way to open an intent is the system's chooser.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With checkActivities on, starting an intent that no activity resolves throws, so only
		// the chooser registered below can open it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		ComponentName chooserScreen = new ComponentName("android", "Chooser");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(chooserScreen);
		IntentFilter choosing = new IntentFilter(Intent.ACTION_CHOOSER);
		choosing.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(chooserScreen, choosing);

		// With no app for the market link, the click must open the store's web page through the
		// chooser, wrapped in its EXTRA_INTENT.
		new OfferwallItem("", "Sky Jump", "", "com.example.skyjump", null, activity).onClick(null);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://play.google.com/store/apps/details?id=com.example.skyjump", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData().toString());
	}

	@Test
	public void aRecycledRowShowsOnlyTheIconOfItsOwnOffer() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		new Offerwall(null, activity);
		ArrayList<OfferwallItem> items = new ArrayList<OfferwallItem>();
		items.add(new OfferwallItem(WebService.URL + "icons/skyjump.png", "Sky Jump", "", "a", null, activity));
		items.add(new OfferwallItem(WebService.URL + "icons/none.png", "None", "", "b", null, activity));
		OfferwallAdapter adapter = new OfferwallAdapter(activity, items);
		ListView parent = new ListView(activity);
		// Row 0 gets its icon first, so the row starts out holding a drawable that any reuse must
		// clear.
		View row = adapter.getView(0, null, parent);
		waitFor("the icon", () -> row.findViewById(R.id.item_progressbar).getVisibility() == View.INVISIBLE);

		// Reusing the row for offer 1 must clear offer 0's icon at once and show the progress bar
		// again.
		adapter.getView(1, row, parent);
		assertNoIcon(row);

		// Again before the icon of the row's last offer has arrived.
		items.add(new OfferwallItem(WebService.URL + "icons/wordgarden.png", "Word Garden", "", "c", null, activity));
		// The row is bound to offer 2 and then at once to offer 1, so offer 2's icon, arriving
		// later, must not land in a row that now shows offer 1.
		adapter.getView(1, adapter.getView(2, row, parent), parent);
		waitFor("the icon's download", () -> served("icons/wordgarden.png") == 1);
		// Gives the finished download time to reach the UI thread before the check.
		idleFor(300);
		assertNoIcon(row);
	}

	/**
	 * A row with no icon has an empty ImageView and a visible progress bar.
	 */
	private static void assertNoIcon(View row) {
		assertEquals(null, ((ImageView) row.findViewById(R.id.item_icon)).getDrawable());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_progressbar).getVisibility());
	}

	@Test
	public void closingTheOfferwallWithoutChoosingIsSkipped() {
		ActivityController<OfferwallActivity> screen = showOfferwall(startConfigured());

		screen.pause().stop().destroy();

		assertEquals(List.of(EventTypes.Opened, EventTypes.Skipped, EventTypes.Closed), types());
	}

	@Test
	public void aBackendErrorOrAListThatIsNotTheExpectedJsonFailsTheFetch() throws Exception {
		// Deleting the served offerwall.json makes the list request fail at the backend.
		Files.delete(data.getRoot().toPath().resolve("offerwall.json"));
		Advertising advertising = startConfigured();

		advertising.FetchInterstitial(recorder, Advertising.OFFERWALL);
		waitFor("the answer", () -> !events.isEmpty());
		assertEquals(List.of(EventTypes.FetchFailed), types());
		assertFalse(advertising.isAvailableInterstitial(Advertising.OFFERWALL));

		events.clear();
		// JSON whose only offer carries just ICON, TITLE and ID must fail the fetch as well and
		// leave no offerwall available.
		writeData("offerwall.json", "{\"offerwall\":[{\"ICON\":\"https://www.adsbackend.example/adsmanagerkg/icons/skyjump.png\",\"TITLE\":\"Sky Jump\",\"ID\":\"com.example.skyjump\"}]}");
		advertising.FetchInterstitial(recorder, Advertising.OFFERWALL);
		waitFor("the answer", () -> !events.isEmpty());
		assertEquals(List.of(EventTypes.FetchFailed), types());
		assertFalse(advertising.isAvailableInterstitial(Advertising.OFFERWALL));
	}
}
