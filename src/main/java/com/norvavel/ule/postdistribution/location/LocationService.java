/*
 * Wraps one LocationClient configured to use GPS, return bd09ll coordinates and request a fix
 * every 3000 ms. Callers register listeners and then call start and stop.
 */
package com.norvavel.ule.postdistribution.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位服务：包装一个百度LocationClient，持续定位
 */
public class LocationService {

	private LocationClient client;

	public LocationService(Context context) {
		client = new LocationClient(context);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// The span is in milliseconds and gives repeated fixes rather than a single one.
		option.setScanSpan(3000);
		client.setLocOption(option);
	}

	/** 注册定位回调 */
	public void registerListener(BDLocationListener listener) {
		client.registerLocationListener(listener);
	}

	/** 开始定位 */
	public void start() {
		client.start();
	}

	/** 停止定位 */
	public void stop() {
		client.stop();
	}
}
