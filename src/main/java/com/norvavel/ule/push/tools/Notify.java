/*
 * Posts a status-bar notification that fires the given broadcast Intent when tapped, and shows
 * toasts.
 */
package com.norvavel.ule.push.tools;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.norvavel.ule.push.api.UPushInterface;

import java.util.Calendar;

/**
 * 显示通知
 * 
 */
public class Notify {

	public static int NOTIFY_ICON_RESOURCE;

	private static final String TAG = "Notify";

	public static void notifcation(Context context, String message,
			String title, int notifyID, Intent notifyIntent) {
		NotificationManager mManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Calendar.getInstance().getTime().toString();
		long when = System.currentTimeMillis();
		String tickerText = title + " " + message;

		// notifyID serves as both the PendingIntent request code and the notification ID. Posting
		// again with the same ID therefore replaces the earlier notification, and
		// FLAG_UPDATE_CURRENT updates the extras of its pending Intent.
		PendingIntent pendIntent = PendingIntent.getBroadcast(context, notifyID,
				notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// A resource ID of 0 means none was set, so the system chat icon is used instead.
		int smallIconResID = UPushInterface.UPUSH_NOTIFY_ICON_RESOURCE != 0 ? UPushInterface.UPUSH_NOTIFY_ICON_RESOURCE
				: android.R.drawable.stat_notify_chat;

		NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context);
		builder1.setAutoCancel(true);// 点击后消失
		builder1.setContentTitle(title);// 设置通知栏标题
		builder1.setContentIntent(pendIntent);
		builder1.setContentText(message); // 设置通知栏显示内容
		builder1.setTicker(tickerText);
		builder1.setWhen(when);
		builder1.setSmallIcon(smallIconResID);
		mManager.notify(notifyID, builder1.build());
	}

	public static void toast(Context cl, CharSequence msg, int flag) {
		// flag is passed as the Toast duration, such as Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
		Toast.makeText(cl, msg, flag).show();
	}
	
}
