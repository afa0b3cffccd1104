/*
 * Subclasses supply the overlay options. addToMap clears whatever this manager added before, adds
 * each option to the map and keeps the returned overlays in mOverlayList. removeFromMap removes
 * only those overlays, and zoomToSpan fits the map to the points of the markers and polylines
 * among them. Subclasses must implement the marker and polyline click callbacks.
 */
package com.norvavel.ule.postdistribution.location;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组覆盖物的管理类：子类给出覆盖物选项，这里负责加到地图、移除和缩放到全部可见
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

	protected BaiduMap mBaiduMap = null;
	/** 当前加在地图上的覆盖物 */
	protected List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public OverlayManager(BaiduMap baiduMap) {
		mBaiduMap = baiduMap;
	}

	/**
	 * 要添加的覆盖物选项，可返回null
	 */
	public abstract List<OverlayOptions> getOverlayOptions();

	/**
	 * 先移除旧的，再把全部覆盖物加到地图
	 */
	public final void addToMap() {
		// Removing first lets addToMap be called repeatedly without leaving duplicates on the map.
		removeFromMap();
		List<OverlayOptions> options = getOverlayOptions();
		// With null options this manager ends with no overlays on the map, because the old ones
		// were already removed.
		if (options == null) {
			return;
		}
		for (OverlayOptions option : options) {
			mOverlayList.add(mBaiduMap.addOverlay(option));
		}
	}

	/**
	 * 移除本管理类加过的覆盖物
	 */
	public final void removeFromMap() {
		for (Overlay overlay : mOverlayList) {
			overlay.remove();
		}
		mOverlayList.clear();
	}

	/**
	 * 缩放地图，使所有标注和线都在视野内
	 */
	public void zoomToSpan() {
		// With no overlays the method returns before any bounds are built from zero points.
		if (mOverlayList.isEmpty()) {
			return;
		}
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (Overlay overlay : mOverlayList) {
			// Only markers and polylines contribute points; other overlay types do not affect the
			// zoom.
			if (overlay instanceof Marker) {
				builder.include(((Marker) overlay).getPosition());
			} else if (overlay instanceof Polyline) {
				for (LatLng point : ((Polyline) overlay).getPoints()) {
					builder.include(point);
				}
			}
		}
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}
}
