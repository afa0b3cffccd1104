/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.Polyline), for running the app under
 * Robolectric here: holds the options it was added with.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
	private final PolylineOptions options;

	Polyline(PolylineOptions options) {
		this.options = options;
	}

	public List<LatLng> getPoints() {
		return options.points;
	}

	public void setFocus(boolean focus) {
	}
}
