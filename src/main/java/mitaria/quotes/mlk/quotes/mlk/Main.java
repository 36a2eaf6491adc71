/*
 * Shows the favourite quotes held in FavoritesManager as a sorted list and lets the user open or
 * remove them. onCreate first loads the favourites from the shared preferences string into
 * FavoritesManager's static map, then builds the adapter from a sorted copy of that map's values.
 * A tap sends the quote text to CardsActivity. A long press removes the entry from the map,
 * refreshes the adapter with a new sorted copy and writes the map back to the preference, so the
 * removal lasts beyond this activity.
 */
package mitaria.quotes.mlk.quotes.mlk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.mitaria.quotes.mlk.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mitaria.quotes.mlk.quotes.mlk.adapter.FavouritesAdapter;
import mitaria.quotes.mlk.utils.ExtendedCheckBox;
import mitaria.quotes.mlk.utils.FavoritesManager;

/**
 * The favourites list. A tap opens the quote on the card screen, a long press removes it; the
 * menu leads to the settings and the about view.
 */
public class Main extends Activity {

	private SharedPreferences mSharedPrefs;
	private FavouritesAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// This must run before sortedFavorites(), which reads the static map. When the preference
		// is missing, null is passed here.
		FavoritesManager.setFavoritesFromSting(mSharedPrefs.getString(Constants.PREF_FAVORITES, null));

		mAdapter = new FavouritesAdapter(sortedFavorites());
		mAdapter.attachListener(item -> {
			Intent intent = new Intent(this, CardsActivity.class);
			// CLEAR_TOP returns to a card screen that is already running below this one, closing
			// the activities above it, instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(Constants.EXTRA_SONNET, item.getText2());
			startActivity(intent);
		});
		mAdapter.attachLongListener(item -> {
			FavoritesManager.removeFromFavorites(item);
			mAdapter.addUpdate(sortedFavorites());
			SharedPreferences.Editor prefsEditor = mSharedPrefs.edit();
			prefsEditor.putString(Constants.PREF_FAVORITES, FavoritesManager.favoritesToSting());
			// commit() writes synchronously, so the stored string matches the map before true is
			// returned to mark the long press as handled.
			prefsEditor.commit();
			return true;
		});

		RecyclerView list = new RecyclerView(this);
		list.setLayoutManager(new LinearLayoutManager(this));
		list.setAdapter(mAdapter);
		setContentView(list);
	}

	private static List<ExtendedCheckBox> sortedFavorites() {
		// The values are copied so that sorting leaves the map alone. The order comes from
		// ExtendedCheckBox's natural ordering, which puts quote 3 before quote 9.
		List<ExtendedCheckBox> favorites = new ArrayList<>(FavoritesManager.FAVORITES.values());
		Collections.sort(favorites);
		return favorites;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_settings:
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		case R.id.menu_about:
			startActivity(new Intent(this, AboutActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
