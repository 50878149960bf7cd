/*
 * Shows a custom-layout notification that opens a task stack built on HomeActivity's parent stack.
 * Callers add the target intent with addNextIntent before showNotification, because the pending
 * intent is built from whatever the shared stack holds at that moment.
 */
package kr.co.quataro.passenger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

public class NotificationHelper {
	Context context;
	TaskStackBuilder taskStackBuilder;

	public NotificationHelper(Context context) {
		this.context = context;

		taskStackBuilder = TaskStackBuilder.create(context);
		taskStackBuilder.addParentStack(HomeActivity.class);
	}

	public void showNotification(int id, String title, String contents, String time) {
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent for every
		// notification, so the newest extras replace those of earlier ones.
		PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_custom_notification);
		remoteViews.setTextViewText(R.id.textNotificationTitle, title);
		remoteViews.setTextViewText(R.id.textNotificationContents, contents);
		remoteViews.setTextViewText(R.id.textNotificationTime, time);

		NotificationCompat.Builder builder;
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

		// The same RemoteViews fills both the collapsed and expanded layouts. The channel id must
		// match the one TMoneyTaxiApplication creates for the notification to show on Android O
		// and later.
		builder = new NotificationCompat.Builder(context, "GBRO")
				.setContent(remoteViews)
				.setCustomBigContentView(remoteViews)
				.setContentIntent(pendingIntent)
				.setOnlyAlertOnce(true)
				.setDefaults(-1)
				.setSound((Uri) null)
				.setAutoCancel(true)
				.setPriority(Notification.PRIORITY_HIGH)
				.setLargeIcon(largeIcon)
				.setSmallIcon(R.drawable.noti_icon);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null) {
			return;
		}
		// Posting with an id that is already shown replaces that notification.
		notificationManager.notify(id, builder.build());
	}

	public void addNextIntent(Intent intent) {
		taskStackBuilder.addNextIntent(intent);
	}
}
