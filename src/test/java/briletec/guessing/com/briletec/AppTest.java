package briletec.guessing.com.briletec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private static final List<String> FOR_123 = Arrays.asList("123", "325", "293", "753", "218", "321",
			"254", "183", "548", "213", "173", "528", "384", "531");
	private static final String BANNER = "ca-app-pub-3940256099942544/6300978111";
	private static final String INTER = "ca-app-pub-3940256099942544/1033173712";

	private MainActivity start() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private Intent calculate(MainActivity main, String entry) {
		((EditText) main.findViewById(R.id.edit_Textcalculate)).setText(entry);
		main.findViewById(R.id.btn_calculate).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	private Result openResult() {
		Result result = Robolectric.buildActivity(Result.class, calculate(start(), "123")).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	private static <T> T field(Object owner, String name) {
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
		String shown = ((TextView) openResult().findViewById(R.id.textView_result)).getText().toString();
		List<String> lines = new ArrayList<>(Arrays.asList(shown.split("\n")));
		Collections.sort(lines);
		List<String> expected = new ArrayList<>(FOR_123);
		Collections.sort(expected);
		assertEquals(expected, lines);
	}

	@Test
	public void entryOfOtherLengthIsRefused() {
		MainActivity main = start();
		assertNull(calculate(main, "12"));
		assertEquals("Please enter a 3 digit number", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void mainScreenLoadsAdsFromTheDatabase() {
		MainActivity main = start();
		ViewGroup container = main.findViewById(R.id.adView);
		assertEquals(1, container.getChildCount());
		AdView ad = (AdView) container.getChildAt(0);
		assertEquals(BANNER, field(ad, "adUnitId"));
		assertSame(AdSize.SMART_BANNER, field(ad, "adSize"));
		assertTrue(field(ad, "request") != null);
		assertEquals(INTER, field(main.interstitialAd, "adUnitId"));
		assertTrue(main.interstitialAd.isLoaded());
	}

	@Test
	public void resultScreenAddsTwoRectanglesAndShowsItsInterstitial() {
		Result result = openResult();
		ViewGroup container = result.findViewById(R.id.adView);
		assertEquals(2, container.getChildCount());
		for (int i = 0; i < 2; i++) {
			assertEquals(BANNER, field(container.getChildAt(i), "adUnitId"));
			assertSame(AdSize.MEDIUM_RECTANGLE, field(container.getChildAt(i), "adSize"));
		}
		Object interstitial = field(result, "interstitial");
		assertEquals(INTER, field(interstitial, "adUnitId"));
		assertEquals(Boolean.TRUE, field(interstitial, "shown"));
	}
}
