package mitaria.quotes.mlk.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mitaria.quotes.mlk.db.DBAdapter;
import mitaria.quotes.mlk.quotes.mlk.Constants;
import mitaria.quotes.mlk.utils.Util;

/**
 * Receiver that is called when the alarm is up, posts the next fact
 * to the notification bar and schedules the alarm again.
 *
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Positions run 1..357. For example, 356 steps to 357; the remainder is 0, so the fix-up
		// restores 357. Then 357 steps to 358, which wraps to 1.
		int cardPos = prefs.getInt(Constants.PREF_CARD_POS, 0);
		cardPos++;
		// Card positions wrap around within 1..357
		cardPos %= 357;
		if (cardPos < 1) {
			cardPos += 357;
		}
		// CardsActivity moves the same key, so the notification and the card view share one
		// position.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(Constants.PREF_CARD_POS, cardPos);
		editor.commit();
		String fact = getFactFromDb(context, cardPos);

		Notifications.createNotification(context, fact, false);
		
		// The preference is stored as a string. A non-numeric value makes parseInt throw before
		// the alarm is rescheduled.
		int dailySonnet = Integer.parseInt(prefs.getString(Constants.PREF_DAILY_SONNET, "24"));
		AlarmUtil.scheduleAlarm(context, dailySonnet);
	}

	/**
	 * Gets a sonnet from the db.
	 * @param cardPos position of the sonnet to read
	 */
	private String getFactFromDb(Context context, int cardPos) {
		DBAdapter db = new DBAdapter(context);
		db.open();

		String item = Util.getItemFromDb(db, cardPos);

		db.close();

		return item;
	}
}
