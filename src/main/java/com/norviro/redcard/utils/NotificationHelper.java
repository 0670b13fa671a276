package com.norviro.redcard.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

/**
 * Posts the app's notifications, each with a custom layout holding one text.
 */
public class NotificationHelper {
	private static final String CHANNEL = "messages";
	private static NotificationHelper instance;
	private final Context context;

	private NotificationHelper(Context context) {
		// The application context is kept, so the singleton holds on to no activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * Only the first call's context is used; later contexts are ignored.
	 */
	public static synchronized NotificationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	/**
	 * Shows text in textId of layoutId; tapping it starts intent. The time doubles as the id, so
	 * notifications of different times stand side by side.
	 */
	public void showNotification(int icon, String ticker, long when, int layoutId, int textId,
			String text, Intent intent) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
		views.setTextViewText(textId, text);
		Notification.Builder builder;
		// From API 26 a notification without a channel is not shown. Creating an existing channel
		// again only updates it, so doing it on every call does no harm.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		// FLAG_IMMUTABLE is required from API 31. With request code 0 and FLAG_UPDATE_CURRENT,
		// intents that filterEquals one another share one PendingIntent, and the newest extras
		// win.
		builder.setSmallIcon(icon).setTicker(ticker).setWhen(when).setContent(views)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		// The cast keeps the low 32 bits of when, so notifications in the same millisecond replace
		// each other.
		manager.notify((int) when, builder.build());
	}
}
