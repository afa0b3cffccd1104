/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.BaiduMap), for running the app under
 * Robolectric here: keeps the overlays, the map status and the listeners instead of drawing.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	BaiduMap() {
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.newOverlay();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
	}

	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
	}

	/** Stand-in only: the markers on the map, in the order added. */
	public List<Marker> getMarkers() {
		List<Marker> list = new ArrayList<Marker>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Marker) {
				list.add((Marker) overlay);
			}
		}
		return list;
	}

	/** Stand-in only: the polylines on the map, in the order added. */
	public List<Polyline> getPolylines() {
		List<Polyline> list = new ArrayList<Polyline>();
		for (Overlay overlay : overlays) {
			if (overlay instanceof Polyline) {
				list.add((Polyline) overlay);
			}
		}
		return list;
	}

	public void setMapType(int type) {
	}

	public void setMyLocationEnabled(boolean enabled) {
	}

	/** Moves at once: the stand-in has no animation. */
	public void animateMapStatus(MapStatusUpdate update) {
		status = new MapStatus(update.target != null ? update.target : status.target,
				Float.isNaN(update.zoom) ? status.zoom : Math.max(3f, Math.min(21f, update.zoom)));
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void hideInfoWindow() {
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnPolylineClickListener {
		boolean onPolylineClick(Polyline polyline);
	}
}
