/*
 * Logs messages at error level every time, with no debug switch.
 */
package com.norvavel.ule.liberary.UleTakePic.Util;

import android.util.Log;

public class UleTakePicLog {

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
