/*
 * Stand-in for the Baidu Location SDK (com.baidu.location.LocationClientOption), for running the
 * app under Robolectric here. The stand-in hands out coordinates as the device gives them,
 * whatever the coordinate type.
 */
package com.baidu.location;

public class LocationClientOption {
	private boolean openGps;
	private int scanSpan;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public boolean isOpenGps() {
		return openGps;
	}

	public void setCoorType(String coorType) {
	}

	/** Below 1000 ms the client locates once per start. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}
}
