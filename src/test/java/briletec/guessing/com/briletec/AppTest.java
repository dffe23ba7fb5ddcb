/*
 * Drives MainActivity and Result under Robolectric, with stubbed Firebase and ad classes standing
 * in for the real services. Each test gets its own copy of the JSON database file, named through a
 * system property the Firebase stub reads, so values written by change never reach another test.
 * Helpers start MainActivity, type an entry, click Calculate and capture the started Intent, then
 * open Result from that Intent. After each step the main looper is idled so that database values
 * the stub posts reach the screens before the asserts. Ad fields are read by reflection, since the
 * ad stubs have no getters for them.
 */
package briletec.guessing.com.briletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	/**
	 * Expected strings for the entry "123": compared in order with MainActivity.result, and after
	 * sorting with the lines Result shows.
	 */
	private static final List<String> FOR_123 = Arrays.asList("123", "325", "293", "753", "218", "321",
			"254", "183", "548", "213", "173", "528", "384", "531");
	private static final String BANNER = "ca-app-pub-3940256099942544/6300978111";
	private static final String INTER = "ca-app-pub-3940256099942544/1033173712";
	/**
	 * The Firebase stub uses only the path of this URL, so change("banner", ...) writes the
	 * top-level key banner in the copied file.
	 */
	private static final String DATABASE = "https://calculator-config.firebaseio.example/";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void copyDatabase() throws Exception {
		File copy = new File(folder.getRoot(), "firebase.json");
		// The copy sits in the rule's temporary folder, which is deleted after each test, so
		// setValue writes never touch the shared file.
		Files.copy(Paths.get("stubs/firebase.json"), copy.toPath());
		System.setProperty("firebase.database", copy.getPath());
	}

	@After
	public void forgetDatabase() {
		// Without this the next test's stub would still point at a deleted file until copyDatabase
		// runs again.
		System.clearProperty("firebase.database");
	}

	/**
	 * setValue writes the file, then posts a delivery to every listener on an overlapping path;
	 * idling runs those deliveries before the caller asserts.
	 */
	private static void change(String node, String value) {
		new Firebase(DATABASE + node).setValue(value);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private MainActivity start() {
		// setup runs create, start and resume; the idle delivers the values the Firebase stub
		// posted for listeners registered during those calls.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private Intent calculate(MainActivity main, String entry) {
		((EditText) main.findViewById(R.id.edit_Textcalculate)).setText(entry);
		main.findViewById(R.id.btn_calculate).performClick();
		// Null when the click started no activity, as for a refused entry.
		return shadowOf(main).getNextStartedActivity();
	}

	private ActivityController<Result> openResult() {
		// Built from the very Intent MainActivity started after calculating "123", so Result sees
		// whatever that Intent carries.
		ActivityController<Result> result = Robolectric.buildActivity(Result.class, calculate(start(), "123")).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	private static List<String> sortedLines(Result result) {
		String shown = ((TextView) result.findViewById(R.id.textView_result)).getText().toString();
		// Sorted so the check doesn't depend on the order in which Result lists the strings.
		List<String> lines = new ArrayList<>(Arrays.asList(shown.split("\n")));
		Collections.sort(lines);
		return lines;
	}

	private static <T> T field(Object owner, String name) {
		// The ad stubs keep what they are given in private fields, so the tests read them here.
		return ReflectionHelpers.getField(owner, name);
	}

	@Test
	public void startsWithEntryButtonAndAdContainer() {
		MainActivity main = start();
		assertTrue(main.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue(main.findViewById(R.id.edit_Textcalculate) instanceof EditText);
		assertEquals("Calculate", ((Button) main.findViewById(R.id.btn_calculate)).getText().toString());
		assertTrue(main.findViewById(R.id.adView) instanceof AdView);
	}

	@Test
	public void calculateDerivesFourteenStringsAndOpensResult() {
		Intent next = calculate(start(), "123");
		assertEquals(FOR_123, MainActivity.result);
		assertEquals(Result.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void resultShowsEveryStringOnItsOwnLine() {
		ActivityController<Result> opened = openResult();
		List<String> expected = new ArrayList<>(FOR_123);
		Collections.sort(expected);
		assertEquals(expected, sortedLines(opened.get()));

		// Restored by itself after the process died, with the static list gone.
		Bundle saved = new Bundle();
		opened.saveInstanceState(saved);
		MainActivity.result = null;
		// Built without an Intent, this Result can take the strings only from the saved Bundle.
		assertEquals(expected, sortedLines(Robolectric.buildActivity(Result.class).setup(saved).get()));
	}

	@Test
	public void entryOfOtherLengthIsRefused() {
		MainActivity main = start();
		// Two digits start no activity, and a toast gives the reason.
		assertNull(calculate(main, "12"));
		assertEquals("Please enter a 3 digit number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainScreenLoadsAdsFromTheDatabase() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		MainActivity main = controller.get();
		ViewGroup container = main.findViewById(R.id.adView);
		assertEquals(1, container.getChildCount());
		AdView ad = (AdView) container.getChildAt(0);
		assertEquals(BANNER, field(ad, "adUnitId"));
		// assertSame, because the stub's sizes are bare singletons with no equals.
		assertSame(AdSize.SMART_BANNER, field(ad, "adSize"));
		assertTrue(field(ad, "request") != null);
		assertEquals(INTER, field(main.interstitialAd, "adUnitId"));
		// The stub's loadAd marks the ad loaded at once, so no idling is needed for this.
		assertTrue(main.interstitialAd.isLoaded());

		// Recreated, then the ad unit ids change: only the live screen takes them.
		MainActivity recreated = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		change("banner", "banner-2");
		change("inter", "inter-2");
		// The old screen's container keeps its one child: its listeners no longer get deliveries
		// after the recreate.
		assertEquals(1, container.getChildCount());
		ViewGroup live = recreated.findViewById(R.id.adView);
		// Two children: the AdView added during setup, then a new one at index 1 for the banner
		// change.
		assertEquals(2, live.getChildCount());
		assertEquals("banner-2", field(live.getChildAt(1), "adUnitId"));
		// The stub's setAdUnitId throws on a second call, so the new id can only arrive on a new
		// InterstitialAd.
		assertEquals("inter-2", field(recreated.interstitialAd, "adUnitId"));
		assertTrue(recreated.interstitialAd.isLoaded());
	}

	@Test
	public void resultScreenAddsTwoRectanglesAndShowsItsInterstitial() {
		ActivityController<Result> opened = openResult();
		Result result = opened.get();
		ViewGroup container = result.findViewById(R.id.adView);
		// Result adds two medium rectangles that share the banner id.
		assertEquals(2, container.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(BANNER, field(container.getChildAt(i), "adUnitId"));
			assertSame(AdSize.MEDIUM_RECTANGLE, field(container.getChildAt(i), "adSize"));
		}
		Object interstitial = field(result, "interstitial");
		assertEquals(INTER, field(interstitial, "adUnitId"));
		// The stub sets shown only when show is called.
		assertEquals(Boolean.TRUE, field(interstitial, "shown"));

		// Closed, it takes no later change.
		opened.pause().stop().destroy();
		change("banner", "banner-2");
		// Still two: the destroyed Result takes no delivery of the banner change.
		assertEquals(2, container.getChildCount());
	}
}
