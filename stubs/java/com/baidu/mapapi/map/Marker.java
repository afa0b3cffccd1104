/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Marker), for running the app under
 * Robolectric here: holds the options it was added with.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
	private final MarkerOptions options;

	Marker(MarkerOptions options) {
		this.options = options;
		extraInfo = options.extraInfo;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public BitmapDescriptor getIcon() {
		return options.icon;
	}
}
