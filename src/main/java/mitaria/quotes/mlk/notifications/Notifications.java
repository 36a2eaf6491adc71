/*
 * Posts at most one notification at a time under a fixed id, so each new post replaces the one
 * already showing and cancelNotification removes whichever is up. Tapping the notification opens
 * CardsActivity with the title and the quote text as extras. The postSilence flag chooses between
 * an ongoing notification that stays in the bar and one that clears itself once tapped.
 */
package mitaria.quotes.mlk.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mitaria.quotes.mlk.R;

import mitaria.quotes.mlk.quotes.mlk.CardsActivity;
import mitaria.quotes.mlk.quotes.mlk.Constants;

/**
 * Utility class for displaying and cancelling notifications.
 */
public class Notifications {

	/**
	 * Shared by createNotification and cancelNotification; notify with an id that is already
	 * showing replaces that notification instead of adding a second one.
	 */
	private static final int NOTIF_ID = 1;
	private static final int NOTIF_PI_REQ_CODE = -1000;
	
	/**
	 * Create a notification with the given sonnet's text.
	 */
	public static void createNotification(Context context, String fact, boolean postSilence) {
		long when = System.currentTimeMillis();
		final String title = context.getString(R.string.daily_fact);
		Intent intent = new Intent(context, CardsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(Constants.EXTRA_TITLE, title);
		intent.putExtra(Constants.EXTRA_SONNET, fact);
		// FLAG_CANCEL_CURRENT drops any earlier pending intent with this request code, so a tap
		// delivers the latest quote rather than extras from an older post.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				NOTIF_PI_REQ_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.ic_stat_feather)
			.setContentTitle(title)
			.setContentText(fact)
			.setWhen(when)
			.setContentIntent(pendingIntent);
		Notification notification = builder.getNotification();
		// Ongoing notifications cannot be swiped away, while auto-cancel ones disappear after the
		// user taps them.
		if (postSilence) {
			notification.flags |= Notification.FLAG_ONGOING_EVENT;
		}
		else {
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
		}

		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(NOTIF_ID, notification);
	}

	/**
	 * Cancel a previously posted notification.
	 */
	public static void cancelNotification(Context context) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(NOTIF_ID);
	}
	
}
