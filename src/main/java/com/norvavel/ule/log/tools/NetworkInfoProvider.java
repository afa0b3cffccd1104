/*
 * Caches the active connection type in a static field that every new log row copies, so rows show
 * the type from the most recent updateNetwork call.
 */
package com.norvavel.ule.log.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 记录当前网络类型，写入每条日志
 */
public class NetworkInfoProvider {

	/** "wifi"、"mobile"，无网络时为 "none" */
	public static String network = "";

	public static void updateNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			network = "none";
		} else {
			// Any connected type other than Wi-Fi, Ethernet included, counts as "mobile".
			network = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
		}
	}
}
