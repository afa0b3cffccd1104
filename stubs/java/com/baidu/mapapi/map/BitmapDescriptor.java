/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BitmapDescriptor), for running the app
 * under Robolectric here: keeps where the image comes from instead of decoding it.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	private final int resourceId;
	private final String assetName;
	private final Bitmap bitmap;

	BitmapDescriptor(int resourceId, String assetName, Bitmap bitmap) {
		this.resourceId = resourceId;
		this.assetName = assetName;
		this.bitmap = bitmap;
	}

	public int getResourceId() {
		return resourceId;
	}

	public String getAssetName() {
		return assetName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
