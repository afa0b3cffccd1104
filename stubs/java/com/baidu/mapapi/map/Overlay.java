/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Overlay), for running the app under
 * Robolectric here.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
	BaiduMap map;
	Bundle extraInfo;

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}
}
