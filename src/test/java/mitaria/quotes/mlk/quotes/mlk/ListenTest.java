/*
 * Tests of the Listen button and of speech setup on the card screen. With speech enabled, the
 * activity asks for the TTS data check with startActivityForResult. The tests answer that request
 * and then inspect the shadow TextToSpeech for the spoken text and the language, or the prompt
 * dialog when voice data is missing. A last case has no handler for the check at all, and speech
 * must then be turned off at once.
 */
package mitaria.quotes.mlk.quotes.mlk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;

import com.mitaria.quotes.mlk.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class ListenTest {

	private final SharedPreferences prefs =
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	/** Opens the card screen with speech on and answers its TTS data check with the result. */
	private CardsActivity openWithCheckResult(int result) {
		prefs.edit().putBoolean(Constants.PREF_ENABLE_TTS, true).commit();
		CardsActivity activity = Robolectric.setupActivity(CardsActivity.class);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.button_listen).getVisibility());
		// The check is the next activity started for a result. Its intent is handed back with the
		// chosen result code, which drives the activity's result handling.
		Intent check = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadowOf(activity).receiveResult(check, result, null);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private Locale engineLocaleFor(String prefLocale) {
		prefs.edit().putString(Constants.PREF_TTS_LOCALE, prefLocale).commit();
		openWithCheckResult(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		// A passing check creates the engine, which is the last TextToSpeech instance. Calling its
		// init listener with SUCCESS lets the activity set the language, which is then read back.
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return tts.getCurrentLanguage();
	}

	@Test
	public void listenSpeaksTheShownQuote() {
		CardsActivity activity = openWithCheckResult(TextToSpeech.Engine.CHECK_VOICE_DATA_PASS);
		activity.findViewById(R.id.button_listen).performClick();

		assertEquals(CardsActivityTest.quote(1),
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}

	@Test
	public void engineLocaleFollowsThePreference() {
		// Both locales are registered as available in the shadow engine so that setting either of
		// them can succeed.
		ShadowTextToSpeech.addLanguageAvailability(Constants.US_LOCALE);
		ShadowTextToSpeech.addLanguageAvailability(Constants.UK_LOCALE);
		assertEquals(Constants.US_LOCALE, engineLocaleFor(Constants.LOCALE_NAME_EN_US));
		assertEquals(Constants.UK_LOCALE, engineLocaleFor(Constants.LOCALE_NAME_EN_UK));
		// With no locale preference, the default locale decides, and setting it to US makes US the
		// expected answer.
		Locale.setDefault(Locale.US);
		assertEquals(Constants.US_LOCALE, engineLocaleFor(null));
	}

	@Test
	public void missingDataPromptsAndNoTurnsSpeechOff() {
		openWithCheckResult(TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tts_prompt),
				shadowOf(prompt).getMessage().toString());
		// A failed check must not create an engine at all.
		assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());

		// Choosing No on the prompt clears the speech preference, so the next card screen hides
		// the Listen button.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(prefs.getBoolean(Constants.PREF_ENABLE_TTS, true));
		CardsActivity next = Robolectric.setupActivity(CardsActivity.class);
		assertEquals(View.GONE, next.findViewById(R.id.button_listen).getVisibility());
	}

	@Test
	public void noTtsCheckHandlerTurnsSpeechOffAtOnce() {
		prefs.edit().putBoolean(Constants.PREF_ENABLE_TTS, true).commit();
		// With checkActivities(true), starting an activity that nothing handles throws, as it does
		// on a device. The TTS check therefore cannot start, and the activity has to turn speech
		// off and hide the button.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		CardsActivity activity = Robolectric.setupActivity(CardsActivity.class);

		assertEquals(View.GONE, activity.findViewById(R.id.button_listen).getVisibility());
		assertFalse(prefs.getBoolean(Constants.PREF_ENABLE_TTS, true));
	}
}
