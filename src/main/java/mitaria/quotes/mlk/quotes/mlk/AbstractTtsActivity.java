package mitaria.quotes.mlk.quotes.mlk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.mitaria.quotes.mlk.R;

import java.util.Locale;

/**
 * Base class that handles starting up and shutting down TextToSpeech and
 * setting a TTS locale based on user preference. Sub-classes can launch
 * the actual speaking via the speak() method.
 */
public abstract class AbstractTtsActivity extends Activity implements TextToSpeech.OnInitListener {

	private static final String TAG = "AbstractTtsActivity";
	
	private TextToSpeech mTts;
	private String mPrefLocale;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Defaults to false, so TTS stays off until the user enables it.
		mIsSpeechEnabled = mSharedPrefs.getBoolean(Constants.PREF_ENABLE_TTS, false);

		// Invoke TTS init if speech is enabled
		if (mIsSpeechEnabled) {
			mPrefLocale = mSharedPrefs.getString(Constants.PREF_TTS_LOCALE, null);
			// With no stored locale, a US device country picks en-US and every other country picks
			// en-UK.
			if (mPrefLocale == null) {
				String country = Locale.getDefault().getCountry();
				if (country.equals("US")) {
					mPrefLocale = Constants.LOCALE_NAME_EN_US;
				}
				else {
					mPrefLocale = Constants.LOCALE_NAME_EN_UK;
				}
			}

			// If nothing handles the check intent, startActivityForResult throws. Speech is then
			// turned off, in the prefs for later launches and for this instance.
			try {
				Intent checkIntent = new Intent();
				checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
				startActivityForResult(checkIntent, Constants.TTS_DATA_CHECK_CODE);
			}
			catch (Exception e) {
				e.printStackTrace();
				mIsSpeechEnabled = false;
				SharedPreferences.Editor editor = mSharedPrefs.edit();
				editor.putBoolean(Constants.PREF_ENABLE_TTS, false);
				editor.commit();
			}
		}
	}

	@Override
	public void onDestroy() {
		// mTts exists only after a passing data check, so it may still be null here.
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * Callback from the TTS engine. This is initiated once we launch TTS data
	 * check and is where TTS initialization begins.
	 */
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Final, so subclasses cannot take their own results; any request code they use also
		// arrives here.
		if (requestCode == Constants.TTS_DATA_CHECK_CODE) {

			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				// TTS engine is already installed.
				mTts = new TextToSpeech(this, this);
			}

			else if (mIsSpeechEnabled){
				// Missing TTS data.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(getString(R.string.tts_prompt))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								Intent installIntent = new Intent();
								installIntent.setAction(
										TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
								startActivity(installIntent);
							}
						})
						.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Declining turns speech off for later launches only; the current
								// screen keeps its state.
								SharedPreferences.Editor editor = mSharedPrefs.edit();
								editor.putBoolean(Constants.PREF_ENABLE_TTS, false);
								editor.commit();
								
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
	}
	/**
	 * Callback from the TTS engine once the TTS engine has been initialized.
	 */
	@Override
	public final void onInit(int status) {
		if (status == TextToSpeech.SUCCESS) {
			// First check what language the user specified in the prefs.
			int result = mTts.setLanguage(getLocaleFromPrefs());
			// A failed language choice is only logged, and the engine keeps whatever language it
			// already had.
			if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e(TAG, "Language is not available.");
			}
		} else {
			Log.e(TAG, "Could not initialize TextToSpeech.");
		}
	}

	protected SharedPreferences mSharedPrefs;

	/**
	 * The initial true is overwritten in onCreate from the preference.
	 */
	protected boolean mIsSpeechEnabled = true;
	
	/**
	 * Play out the given sonnet.
	 */
	protected final void speak(String fact) {
		// Does nothing until the engine exists. QUEUE_FLUSH drops any utterance already playing.
		if (mTts != null) {
			mTts.speak(fact, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/**
	 * Get the TTS locale based on user preferences.
	 */
	private Locale getLocaleFromPrefs() {
		// Any stored name other than the two known ones falls back to DEFAULT_LOCALE.
		if (mPrefLocale.equals(Constants.LOCALE_NAME_EN_US)) {
			return Constants.US_LOCALE;
		}
		else if (mPrefLocale.equals(Constants.LOCALE_NAME_EN_UK)) {
			return Constants.UK_LOCALE;
		}
		else {
			return Constants.DEFAULT_LOCALE;
		}
	}
}
