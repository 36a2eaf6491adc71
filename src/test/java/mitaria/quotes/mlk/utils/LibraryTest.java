/*
 * Tests of the helper classes: round trips of FavoritesManager and HistoryManager through their
 * string forms, FileUtil writing and reading, Util dialogs and lookups, the star-row adapter, and
 * posting and cancelling a notification. Each test calls the API directly without starting an
 * activity. The managers keep static state, so the star-row test clears the favourites before it
 * relies on them.
 */
package mitaria.quotes.mlk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.mitaria.quotes.mlk.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import mitaria.quotes.mlk.db.DBAdapter;
import mitaria.quotes.mlk.notifications.Notifications;
import mitaria.quotes.mlk.quotes.mlk.adapter.FavouritesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void favouritesAndHistoryRoundTripThroughTheirStringForms() {
		// The string yields favourites a and b, a third entry that survives the round trip below,
		// and an export whose lines are exactly a, b and an empty line.
		FavoritesManager.setFavoritesFromSting("b#_EMPTY_#a");
		assertTrue(FavoritesManager.isFavorite("a") && FavoritesManager.isFavorite("b"));
		// split with limit -1 keeps trailing empty strings, so an empty entry or a trailing
		// newline shows up as "" in the set.
		assertEquals(new HashSet<>(Arrays.asList("a", "b", "")),
				new HashSet<>(Arrays.asList(FavoritesManager.exportFavorites().split("\n", -1))));
		String saved = FavoritesManager.favoritesToSting();
		FavoritesManager.setFavoritesFromSting(saved);
		assertEquals(3, FavoritesManager.FAVORITES.size());
		// A null string clears the favourites, which then serialize to the empty string.
		FavoritesManager.setFavoritesFromSting(null);
		assertEquals("", FavoritesManager.favoritesToSting());

		// Entries here are joined by "#SEP@#". After z is added, the round trip leaves x, y and z.
		HistoryManager.setHistoryFromSting("x#SEP@#y");
		HistoryManager.addToHistory("z");
		HistoryManager.setHistoryFromSting(HistoryManager.historyToSting());
		assertEquals(new HashSet<>(Arrays.asList("x", "y", "z")), HistoryManager.HISTORY);
	}

	@Test
	public void fileUtilReadsBackWhatItWrote() {
		// "one\ntwo" reads back with a newline after the last line, and a file that does not exist
		// reads back as null.
		assertTrue(FileUtil.writeInSdCard("favourites.txt", "one\ntwo"));
		assertEquals("one\ntwo\n", FileUtil.readFromSdCard("favourites.txt"));
		assertNull(FileUtil.readFromSdCard("missing.txt"));
	}

	@Test
	public void utilHelpers() {
		Util.showInfoDialog(app, R.string.about_text);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.about_text), shadowOf(dialog).getMessage().toString());
		assertEquals(app.getString(R.string.ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

		// getVerseTitle joins its parts as "book chapter:verse", and getAbs takes initials, so
		// "Martin Luther King" gives "MLK".
		assertEquals("John 3:16", Util.getVerseTitle("John", "3", "16"));
		assertEquals("MLK", FavouritesAdapter.getAbs("Martin Luther King"));

		DBAdapter db = new DBAdapter(app).open();
		// Position 357 has a row and 358 does not, so getItemFromDb returns null past the last
		// row.
		assertEquals("Placeholder quote 357", Util.getItemFromDb(db, 357));
		assertNull(Util.getItemFromDb(db, 358));
		db.close();
	}

	@Test
	public void starRowsAddAndRemoveFavourites() {
		FavoritesManager.setFavoritesFromSting(null);
		ExtendedCheckBoxListAdapter adapter = new ExtendedCheckBoxListAdapter(app);
		adapter.setListItems(Arrays.asList(new ExtendedCheckBox(null, "a", false),
				new ExtendedCheckBox(null, "b", false)));
		// With a null convertView, getView builds a new row, and position 1 holds "b".
		ExtendedCheckBoxListView row = (ExtendedCheckBoxListView) adapter.getView(1, null, null);
		assertEquals("b", row.getText2());
		CheckBox star = (CheckBox) row.getChildAt(0);

		// Clicking the star adds the row's text to the favourites and marks index 1 as selected.
		// Clicking it again removes the favourite.
		star.performClick();
		assertTrue(FavoritesManager.isFavorite("b"));
		assertEquals(Collections.singletonList(1), adapter.getSelectedItemsIndex());
		star.performClick();
		assertFalse(FavoritesManager.isFavorite("b"));

		// selectAll and deselectAll act on every row, giving indexes 0 and 1 and then none.
		adapter.selectAll();
		assertEquals(Arrays.asList(0, 1), adapter.getSelectedItemsIndex());
		adapter.deselectAll();
		assertTrue(adapter.getSelectedItemsIndex().isEmpty());
	}

	@Test
	public void cancelNotificationRemovesThePostedOne() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posting one notification and then cancelling it leaves the manager empty.
		Notifications.createNotification(app, "q", true);
		assertEquals(1, shadowOf(nm).size());
		Notifications.cancelNotification(app);
		assertEquals(0, shadowOf(nm).size());
	}
}
