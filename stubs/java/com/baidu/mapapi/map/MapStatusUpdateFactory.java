/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.MapStatusUpdateFactory), for running the
 * app under Robolectric here.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {

	public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
		return new MapStatusUpdate(latLng, zoom);
	}

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status.target, status.zoom);
	}

	/** Centres on the bounds; the zoom is the level whose 360/2^zoom degrees cover the larger span. */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude,
				bounds.northeast.longitude - bounds.southwest.longitude);
		float zoom = span > 0 ? (float) (Math.log(360 / span) / Math.log(2)) : Float.NaN;
		return new MapStatusUpdate(bounds.getCenter(), zoom);
	}
}
