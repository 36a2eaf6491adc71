/*
 * Tests of the card screen, covering which quote opens first, stepping by buttons and swipes with
 * wraparound over positions 1..357, saving favourites on pause, sharing, and keeping the shown
 * quote across recreation. The static helpers quote() and shown() are also used by the other test
 * classes to name the expected text and to read the shown text. The stored card position is read
 * back from the default shared preferences after each step.
 */
package mitaria.quotes.mlk.quotes.mlk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mitaria.quotes.mlk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CardsActivityTest {

	private final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/**
	 * The quote text expected at a card position, for example quote(42) for position 42.
	 */
	public static String quote(int pos) {
		return "Placeholder quote " + pos;
	}

	public static String shown(CardsActivity activity) {
		return ((TextView) activity.findViewById(R.id.sonnet)).getText().toString();
	}

	/**
	 * Returns 0 when no position has been stored.
	 */
	private int pos() {
		return prefs.getInt(Constants.PREF_CARD_POS, 0);
	}

	private static void click(CardsActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling the main looper runs whatever the click posted before the test checks the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A quick horizontal fling on the view, dx pixels long, started at (x, y) in the view. */
	private static void swipe(View view, float x, float y, float dx) {
		long t = SystemClock.uptimeMillis();
		// All three events share down time t and are 40 ms apart, so a dx of 200 covers 2500
		// pixels per second, well past the swipe speed threshold. The last argument is the meta
		// state.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x + dx, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void openingShowsTheNextCardWithItsStarAndTheBanner() {
		// Position 41 is stored, yet 42 is expected, because opening moves one card ahead and
		// stores the new position. Quote 42 is the only favourite, so its star has to be checked.
		prefs.edit().putInt(Constants.PREF_CARD_POS, 41).putString(Constants.PREF_FAVORITES, quote(42)).commit();
		CardsActivity activity = Robolectric.setupActivity(CardsActivity.class);

		assertEquals(quote(42), shown(activity));
		assertEquals(42, pos());
		assertTrue(((CheckBox) activity.findViewById(R.id.cb_fav)).isChecked());
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
	}

	@Test
	public void buttonsStepAndWrapAround() {
		CardsActivity activity = Robolectric.setupActivity(CardsActivity.class);
		assertEquals(quote(1), shown(activity));

		// From position 1, Previous wraps around to 357 and Next wraps back to 1.
		click(activity, R.id.button_prev);
		assertEquals(quote(357), shown(activity));
		assertEquals(357, pos());
		click(activity, R.id.button_next);
		assertEquals(quote(1), shown(activity));
		// Past the interstitial's count of card changes.
		for (int i = 0; i < 20; i++) {
			click(activity, R.id.button_next);
		}
		// Starting at 1, twenty Next clicks reach 21, and that quote is no favourite, so its star
		// stays unchecked.
		assertEquals(quote(21), shown(activity));
		assertFalse(((CheckBox) activity.findViewById(R.id.cb_fav)).isChecked());
	}

	@Test
	public void swipesOnTheCardAndOnTheTextStep() {
		// Storing 9 makes the screen open at 10, so a left swipe goes to 11 and a right swipe goes
		// back to 10. Swipes on the card start near its edges and swipes on the text start at its
		// middle, so both views must pass the gesture on.
		prefs.edit().putInt(Constants.PREF_CARD_POS, 9).commit();
		CardsActivity activity = Robolectric.setupActivity(CardsActivity.class);
		View card = activity.findViewById(R.id.card);
		View text = activity.findViewById(R.id.sonnet);

		swipe(card, card.getWidth() - 5, 5, -200);
		assertEquals(quote(11), shown(activity));
		swipe(card, 5, 5, 200);
		assertEquals(quote(10), shown(activity));
		swipe(text, text.getWidth() / 2f, 5, -200);
		assertEquals(quote(11), shown(activity));
		swipe(text, text.getWidth() / 2f, 5, 200);
		assertEquals(quote(10), shown(activity));
		swipe(text, text.getWidth() / 2f, 5, 20);
		assertEquals("a short drag is no swipe", quote(10), shown(activity));
	}

	@Test
	public void favouritesAreSavedOnPauseAndReadOnTheNextLaunch() {
		ActivityController<CardsActivity> controller = Robolectric.buildActivity(CardsActivity.class).setup();
		click(controller.get(), R.id.cb_fav);
		controller.pause().stop().destroy();
		// Starring quote 1 and then pausing stores a favourites string that holds only that quote.
		assertEquals(quote(1), prefs.getString(Constants.PREF_FAVORITES, null));

		controller = Robolectric.buildActivity(CardsActivity.class).setup();
		CardsActivity activity = controller.get();
		CheckBox star = activity.findViewById(R.id.cb_fav);
		// The second launch opens one card ahead, at 2, whose star is unchecked. Previous goes
		// back to 1, whose star, reloaded from the preferences, is checked.
		assertFalse(star.isChecked());
		click(activity, R.id.button_prev);
		assertEquals(quote(1), shown(activity));
		assertTrue(star.isChecked());

		click(activity, R.id.cb_fav);
		controller.pause();
		// Removing the only favourite stores an empty string rather than removing the preference.
		assertEquals("", prefs.getString(Constants.PREF_FAVORITES, null));
	}

	@Test
	public void shareSendsQuoteAndAuthorThroughAChooser() {
		CardsActivity activity = Robolectric.setupActivity(CardsActivity.class);
		click(activity, R.id.button_share);

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the quote, then " - ", then the author name from resources, sent as
		// ACTION_SEND wrapped in a chooser.
		assertEquals(quote(1) + " - " + activity.getString(R.string.author_name),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void recreationKeepsTheShownQuote() {
		ActivityController<CardsActivity> controller = Robolectric.buildActivity(CardsActivity.class).setup();
		click(controller.get(), R.id.button_next);
		// Recreation must keep quote 2, whereas a fresh launch would move one card ahead to 3.
		controller.recreate();

		assertEquals(quote(2), shown(controller.get()));
		assertEquals(2, pos());
	}
}
