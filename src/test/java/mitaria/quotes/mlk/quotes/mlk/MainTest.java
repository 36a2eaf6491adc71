/*
 * Tests of the favourites list, opened as a user opens it, from the card screen's favourites
 * button. Favourites are seeded as one preference string with entries joined by "#". The tests
 * read the rows of the RecyclerView that Main sets as its content. They cover numbering and sort
 * order, opening a quote by tap, lasting removal by long press, and the menu's routes to About and
 * Settings.
 */
package mitaria.quotes.mlk.quotes.mlk;

import static mitaria.quotes.mlk.quotes.mlk.CardsActivityTest.quote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mitaria.quotes.mlk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	private final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** Opens the favourites list as the user does, from the card screen's button. */
	private Main openFromCards() {
		CardsActivity cards = Robolectric.setupActivity(CardsActivity.class);
		cards.findViewById(R.id.button_favourite).performClick();
		Intent intent = shadowOf(cards).getNextStartedActivity();
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		// Main is built from the intent the card screen actually started, so it runs with the same
		// extras and flags.
		return Robolectric.buildActivity(Main.class, intent).setup().get();
	}

	private static RecyclerView list(Main main) {
		// Main uses the RecyclerView itself as its content view, so it is the first child of
		// android.R.id.content.
		return (RecyclerView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String row(RecyclerView list, int index, int id) {
		// getChildAt indexes the rows that are laid out, which matches the list position while
		// every row fits on the screen.
		return ((TextView) list.getChildAt(index).findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheFavouritesNumbered() {
		// The string holds 9 before 3, so the expected rows, quote 3 first and quote 9 second,
		// show that the list is sorted and numbered from 1.
		prefs.edit().putString(Constants.PREF_FAVORITES, quote(9) + "#" + quote(3)).commit();
		RecyclerView list = list(openFromCards());

		assertEquals(2, list.getChildCount());
		assertEquals("1.", row(list, 0, R.id.favourite_number));
		assertEquals(quote(3), row(list, 0, R.id.favourite_body));
		assertEquals("2.", row(list, 1, R.id.favourite_number));
		assertEquals(quote(9), row(list, 1, R.id.favourite_body));
	}

	@Test
	public void aTapOpensThatQuoteOnTheCardScreen() {
		prefs.edit().putString(Constants.PREF_FAVORITES, quote(7)).commit();
		Main main = openFromCards();
		list(main).getChildAt(0).performClick();

		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CardsActivity.class.getName(), intent.getComponent().getClassName());
		// The intent must carry CLEAR_TOP among its flags, whatever other flags are set.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		CardsActivity cards = Robolectric.buildActivity(CardsActivity.class, intent).setup().get();
		assertEquals(quote(7), CardsActivityTest.shown(cards));
	}

	@Test
	public void aLongPressRemovesTheFavouriteForGood() {
		prefs.edit().putString(Constants.PREF_FAVORITES, quote(7) + "#" + quote(8)).commit();
		RecyclerView list = list(openFromCards());
		// Long-pressing the first row removes quote 7, and idling lets the list rebind so that
		// only quote 8 remains.
		list.getChildAt(0).performLongClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, list.getChildCount());
		assertEquals(quote(8), row(list, 0, R.id.favourite_body));
		// Reopening from the card screen reloads the favourites from the preferences, so a single
		// row there proves that the removal was saved.
		RecyclerView again = list(openFromCards());
		assertEquals(1, again.getChildCount());
		assertEquals(quote(8), row(again, 0, R.id.favourite_body));
	}

	@Test
	public void theMenuOpensAboutAndTheSettings() {
		Main main = openFromCards();
		shadowOf(main).clickMenuItem(R.id.menu_about);
		Activity about = Robolectric.buildActivity(AboutActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// The About screen shows its text as the single child of its content view.
		TextView aboutText = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_text), aboutText.getText().toString());

		shadowOf(main).clickMenuItem(R.id.menu_settings);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView preferences = settings.getListView();
		// The first row of the settings list is expected to be the speech toggle, and clicking it
		// once must store true.
		preferences.performItemClick(preferences.getChildAt(0), 0, 0);
		assertTrue(prefs.getBoolean(Constants.PREF_ENABLE_TTS, false));
	}
}
