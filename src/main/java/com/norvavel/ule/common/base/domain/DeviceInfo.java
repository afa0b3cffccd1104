/*
 * Holds device details for requests: brand, model and OS release are read from android.os.Build
 * when the object is created, deviceId stays empty until assigned, and deviceinfojson serializes
 * all four.
 */
package com.norvavel.ule.common.base.domain;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息，deviceinfojson() 作为请求的 baseInfo
 */
public class DeviceInfo {
	public String deviceId = "";
	public String brand = Build.BRAND;
	public String model = Build.MODEL;
	public String osVersion = Build.VERSION.RELEASE;

	public String deviceinfojson() {
		JSONObject json = new JSONObject();
		try {
			json.put("deviceId", deviceId);
			json.put("brand", brand);
			json.put("model", model);
			json.put("osVersion", osVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
