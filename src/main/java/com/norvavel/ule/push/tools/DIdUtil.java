/*
 * Gives the device one id that lasts across launches: it is made on first request and kept in the
 * app's private preferences.
 */
package com.norvavel.ule.push.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备标识：第一次生成后保存在偏好里，以后一直不变
 */
public class DIdUtil {

	private static final String DID_KEY = "upush_did";

	private static DIdUtil instance;
	private SharedPreferences prefs;

	private DIdUtil(Context context) {
		// getInstance passes the application context, so the singleton keeps no Activity alive.
		// The preferences file is named after the package.
		prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public static synchronized DIdUtil getInstance(Context context) {
		if (instance == null) {
			instance = new DIdUtil(context.getApplicationContext());
		}
		return instance;
	}

	public synchronized String getDId() {
		String dId = prefs.getString(DID_KEY, "");
		if (TextUtils.isEmpty(dId)) {
			// A random UUID without dashes gives 32 hex characters. commit writes before
			// returning, and synchronized keeps two threads from making two different ids.
			dId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(DID_KEY, dId).commit();
		}
		return dId;
	}
}
