package mitaria.quotes.mlk.quotes.mlk;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.mitaria.quotes.mlk.R;

/**
 * The settings: speech on or off, and its locale.
 */
public class SettingsActivity extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
