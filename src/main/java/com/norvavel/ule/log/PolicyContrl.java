/*
 * Arms and cancels a single repeating alarm that broadcasts the UPLOAD action once a minute. The
 * hasRegister flag means that repeated register calls from UleMobileLog's event methods leave the
 * first schedule in place. A later register call arms a new alarm only after
 * unregisterAlarmManager clears the flag.
 */
package com.norvavel.ule.log;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norvavel.ule.log.tools.Logger;

/**
 * Single instance that arms one repeating alarm sending the com.norvavel.ule.log.UPLOAD broadcast.
 */
public enum PolicyContrl {

	INSTANCE;

	public static final int POLICY_APP_LAUNCH = 1;
	public static final int POLICY_NETWORK_CHANGE = 2;
	public static final int POLICY_TIMING = 4;

	/**
	 * 时间间隔
	 */
	public static final int TIME_INTERVAL = 60 * 1 * 1000;

	/**
	 * Lives only in memory, so a new process starts with false and its first register call arms
	 * the alarm again.
	 */
	public boolean hasRegister = false;

	public void registerAlarmManager(Context context) {

		Logger.debug("PolicyContrl", "registerAlarmManager hasRegister is "
				+ hasRegister);
		if (!hasRegister) {

			hasRegister = true;

			Intent broadCastIntent = new Intent("com.norvavel.ule.log.UPLOAD");

			// Request code 0 with the same action gives a matching PendingIntent, which
			// unregisterAlarmManager rebuilds in order to cancel it.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, broadCastIntent, 0);

			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);

			// First fires one interval from now (60 * 1 * 1000 = 60000 ms), then every 60000 ms;
			// RTC alarms do not wake a sleeping device.
			alarmManager.setRepeating(AlarmManager.RTC,
					System.currentTimeMillis() + TIME_INTERVAL, TIME_INTERVAL,
					pendingIntent);

		}
	}

	public void unregisterAlarmManager(Context context) {
		Logger.debug("PolicyContrl", "unregisterAlarmManager");

		// Cleared even if no alarm was armed, so the next register call always arms one.
		hasRegister = false;

		Intent broadCastIntent = new Intent("com.norvavel.ule.log.UPLOAD");
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				broadCastIntent, 0);

		if (pendingIntent != null) {
			AlarmManager alarmManager = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
		}
	}
}
