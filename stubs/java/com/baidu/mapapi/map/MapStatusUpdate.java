/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapStatusUpdate), for running the app
 * under Robolectric here. A null target or NaN zoom keeps the map's current one.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	final LatLng target;
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
