/*
 * Tests of the daily quote alarm. Opening CardsActivity must schedule a repeating alarm at the
 * next 07:00. A broadcast to AlarmReceiver must advance the stored card position, post a
 * notification with that quote and reschedule the alarm, and tapping the notification must open
 * CardsActivity on the same quote. The shadow services let the tests read what the app registered.
 */
package mitaria.quotes.mlk.notifications;

import static mitaria.quotes.mlk.quotes.mlk.CardsActivityTest.quote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.mitaria.quotes.mlk.R;

import java.util.Calendar;

import mitaria.quotes.mlk.quotes.mlk.CardsActivity;
import mitaria.quotes.mlk.quotes.mlk.CardsActivityTest;
import mitaria.quotes.mlk.quotes.mlk.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class DailyNotificationTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The shadow alarm manager and the notification manager expose the alarms and notifications
	 * that app code registered during the current test.
	 */
	private final ShadowAlarmManager alarms =
			shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final NotificationManager notifications =
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Asserts that the daily alarm is set for the next 07:00 ahead and repeats daily. */
	private void assertDailyAlarmAtSevenAhead() {
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertNotNull(alarm);
		long now = System.currentTimeMillis();
		// The trigger must be after now and at most one day later, so an alarm set for a 07:00
		// that has already passed today fails this check.
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
		Calendar trigger = Calendar.getInstance();
		trigger.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7, trigger.get(Calendar.HOUR_OF_DAY));
		// Neither field can be negative, so a zero sum proves that both the minute and the second
		// are zero.
		assertEquals(0, trigger.get(Calendar.MINUTE) + trigger.get(Calendar.SECOND));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
	}

	@Test
	public void openingTheAppSetsTheDailyAlarm() {
		Robolectric.setupActivity(CardsActivity.class);
		assertDailyAlarmAtSevenAhead();
	}

	@Test
	public void theAlarmPostsTheNextQuoteAndATapOpensIt() {
		// 357 is the last card, so the next one wraps around to position 1, which is checked
		// below.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(Constants.PREF_CARD_POS, 357).commit();
		// Checking that nothing is scheduled before the broadcast proves that the alarm found
		// later comes from the receiver.
		assertNull(alarms.peekNextScheduledAlarm());
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		// Idling the main looper delivers the broadcast and runs whatever it posts before the
		// assertions read the results.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt(Constants.PREF_CARD_POS, 0));
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.daily_fact), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(quote(1), notification.extras.getString(Notification.EXTRA_TEXT));
		assertDailyAlarmAtSevenAhead();

		// The pending intent is unwrapped to the intent it carries, which then starts
		// CardsActivity just as a tap on the notification would.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		CardsActivity cards = Robolectric.buildActivity(CardsActivity.class, tap).setup().get();
		assertEquals(quote(1), CardsActivityTest.shown(cards));
	}
}
