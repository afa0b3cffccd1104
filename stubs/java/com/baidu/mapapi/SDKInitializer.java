/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.SDKInitializer), for running the app under
 * Robolectric here.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	/** The stand-in renderer has no native engine to load, so there is nothing to set up. */
	public static void initialize(Context context) {
	}
}
