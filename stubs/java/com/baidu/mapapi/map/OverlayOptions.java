/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.OverlayOptions), for running the app under
 * Robolectric here.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	/** The overlay BaiduMap.addOverlay puts on the map for these options. */
	abstract Overlay newOverlay();
}
