/*
 * Logcat wrapper for the API library: the public DEBUG flag, true by default, gates debug, info,
 * verbose and exception output, while error always logs.
 */
package com.norvavel.ule.api.base.util;

import android.util.Log;

/**
 * API 库日志输出
 */
public class UleLog {

	public static boolean DEBUG = true;

	public static void debug(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void verbose(String tag, String msg) {
		if (DEBUG) {
			Log.v(tag, msg);
		}
	}

	public static void excaption(Throwable e) {
		if (isException()) {
			// Logs the throwable with its stack trace at warn level.
			Log.w("UleLog", e);
		}
	}

	public static boolean isException() {
		return DEBUG;
	}
}
