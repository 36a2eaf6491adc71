package mitaria.quotes.mlk.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Utility class for scheduling the daily alarm for posting a sonnet
 * to the notification bar.
 */
public class AlarmUtil {

	/**
	 * Schedule daily notifications
	 * @param context context
	 * @param dailySonnet value of the daily sonnet preference (not used)
	 */
	public static void scheduleAlarm(Context context, int dailySonnet) {
		
		// The first trigger is the next 07:00 still ahead, today or tomorrow.
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 7);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		if (!cal.after(Calendar.getInstance())) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}

		Intent intent = new Intent(context, AlarmReceiver.class);
		// The fixed request code and intent yield the same PendingIntent each time, so each call
		// replaces the earlier repeating alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		
		long firstTime = cal.getTimeInMillis();
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_DAY, pendingIntent);
	}
}
