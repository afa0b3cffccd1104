/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptor), for running the app
 * under Robolectric here: keeps the image's resource id instead of decoding it.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
