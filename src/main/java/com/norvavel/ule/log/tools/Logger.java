/*
 * Logcat wrapper for the log module; exception always logs at warn level under the UleMobileLog
 * tag, whatever DEBUG is set to.
 */
package com.norvavel.ule.log.tools;

import android.util.Log;

import com.norvavel.ule.log.UleMobileLog;

/**
 * 日志模块的输出，debug/info 仅在 UleMobileLog.DEBUG 时打印
 */
public class Logger {

	public static void debug(String tag, String msg) {
		if (UleMobileLog.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (UleMobileLog.DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void exception(Throwable e) {
		Log.w("UleMobileLog", e);
	}
}
