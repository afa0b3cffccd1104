/*
 * Keeps one shared-preferences offset between the server and device clocks: updateTimeOffect
 * stores it from a server reading, and getCurrentTime applies it to every later timestamp.
 */
package com.norvavel.ule.log.time;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvavel.ule.log.MobileLogConsts;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 以服务器时间为准的当前时间：保存服务器与本机的时间差
 */
public class CurrentTimeProvider {

	public static void updateTimeOffect(Long serverTime, Context context) {
		// If the server reads 10,000 ms ahead of the device, diff is 10000 and later timestamps
		// add it; request latency is folded into the offset.
		long diff = serverTime - System.currentTimeMillis();
		getPreferences(context).edit().putLong(MobileLogConsts.TIME_DIFF, diff).commit();
	}

	/**
	 * Device time plus the saved offset (0 before any server reply), as yyyy-MM-dd HH:mm:ss.
	 */
	public static String getCurrentTime(Context context) {
		long diff = getPreferences(context).getLong(MobileLogConsts.TIME_DIFF, 0);
		return new SimpleDateFormat(MobileLogConsts.TIME_FORMATE)
				.format(new Date(System.currentTimeMillis() + diff));
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(MobileLogConsts.SHARED_PREFERENCE_NAME,
				Context.MODE_PRIVATE);
	}
}
