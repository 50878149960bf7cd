package kr.co.quataro.passenger;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.a.ab;
import android.support.v4.a.ar;
import android.widget.RemoteViews;

/**
 * Shows notifications built from a custom layout on the "GBRO" channel.
 */
public class NotificationHelper {
	Context context;
	ar taskStackBuilder;

	public NotificationHelper(Context context) {
		this.context = context;

		taskStackBuilder = ar.a(context);
		taskStackBuilder.a(HomeActivity.class);
	}

	/**
	 * title, contents and time are shown as given, so time must already be formatted text.
	 */
	public void showNotification(int id, String title, String contents, String time) {
		PendingIntent pendingIntent = taskStackBuilder.a(0, PendingIntent.FLAG_UPDATE_CURRENT);

		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_custom_notification);
		remoteViews.setTextViewText(R.id.textNotificationTitle, title);
		remoteViews.setTextViewText(R.id.textNotificationContents, contents);
		remoteViews.setTextViewText(R.id.textNotificationTime, time);

		ab.c builder;
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

		// "GBRO" is the channel created in TMoneyTaxiApplication. On Android 8 and later,
		// notifications posted to a channel that does not exist are not shown.
		builder = new ab.c(context, "GBRO")
				.a(remoteViews)
				.b(remoteViews)
				.a(pendingIntent)
				.a(true)
				.b(-1)
				.a((Uri) null)
				.b(true)
				.c(Notification.PRIORITY_HIGH)
				.a(largeIcon)
				.a(R.drawable.noti_icon);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (notificationManager == null) {
			return;
		}
		// Posting with an id already shown replaces that notification instead of adding another.
		notificationManager.notify(id, builder.a());
	}

	public void addNextIntent(Intent intent) {
		taskStackBuilder.a(intent);
	}
}
