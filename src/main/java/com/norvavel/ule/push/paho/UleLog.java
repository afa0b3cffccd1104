/*
 * Routes push-module log lines to Android's Log, with each level behind a static switch; at start
 * only errors are on.
 */
package com.norvavel.ule.push.paho;

import android.util.Log;

/**
 * 推送模块日志开关
 */
public class UleLog {

	private static boolean isDebug = false;
	private static boolean isInfo = false;
	private static boolean isError = true;

	/** 依次为 verbose, debug, info, warn, error, exception；本模块只输出debug、info、error */
	public static void setEnable(boolean verbose, boolean debug, boolean info, boolean warn, boolean error,
			boolean exception) {
		// The verbose, warn and exception arguments have no effect here.
		isDebug = debug;
		isInfo = info;
		isError = error;
	}

	public static void debug(String tag, String msg) {
		// Prefixing "" turns a null msg into the text "null" before it reaches Log.
		if (isDebug)
			Log.d(tag, "" + msg);
	}

	public static void info(String tag, String msg) {
		if (isInfo)
			Log.i(tag, "" + msg);
	}

	public static void error(String tag, String msg) {
		if (isError)
			Log.e(tag, "" + msg);
	}
}
