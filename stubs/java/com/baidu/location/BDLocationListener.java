/*
 * Stand-in for the Baidu Location SDK (com.baidu.location.BDLocationListener), for running the app
 * under Robolectric here.
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
