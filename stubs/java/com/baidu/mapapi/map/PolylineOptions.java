/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi.map.PolylineOptions), for running the app
 * under Robolectric here.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolylineOptions extends OverlayOptions {
	List<LatLng> points;
	List<Integer> textureIndex;
	int width = 5;
	boolean dottedLine;
	boolean focus;
	BitmapDescriptor customTexture;
	List<BitmapDescriptor> customTextureList;

	/**
	 * This stub makes no check here, unlike the SDK, which throws when the list is null or holds
	 * fewer than two points.
	 */
	public PolylineOptions points(List<LatLng> points) {
		this.points = points;
		return this;
	}

	public PolylineOptions textureIndex(List<Integer> textureIndex) {
		this.textureIndex = textureIndex;
		return this;
	}

	public PolylineOptions width(int width) {
		this.width = width;
		return this;
	}

	public PolylineOptions dottedLine(boolean dottedLine) {
		this.dottedLine = dottedLine;
		return this;
	}

	public PolylineOptions focus(boolean focus) {
		this.focus = focus;
		return this;
	}

	public PolylineOptions customTexture(BitmapDescriptor customTexture) {
		this.customTexture = customTexture;
		return this;
	}

	public PolylineOptions customTextureList(List<BitmapDescriptor> customTextureList) {
		this.customTextureList = customTextureList;
		return this;
	}

	@Override
	Overlay newOverlay() {
		return new Polyline(this);
	}
}
