/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptorFactory), for running the
 * app under Robolectric here.
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}

	public static BitmapDescriptor fromAsset(String assetName) {
		return new BitmapDescriptor(0);
	}
}
