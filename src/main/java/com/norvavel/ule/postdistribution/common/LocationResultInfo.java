/*
 * Reads a point's name, latitude and longitude from JSON as strings; a key that is absent leaves
 * its field null.
 */
package com.norvavel.ule.postdistribution.common;

import org.json.JSONException;
import org.json.JSONObject;

/** 线路上一个点：名称和经纬度（字符串） */
public class LocationResultInfo {

	private String latitude;
	private String longitude;
	private String name;

	public LocationResultInfo(JSONObject json) throws JSONException {
		if (json.has("latitude")) {
			// getString also turns numbers into text, so a numeric latitude such as 31.2 becomes
			// "31.2".
			latitude = json.getString("latitude");
		}
		if (json.has("longitude")) {
			longitude = json.getString("longitude");
		}
		if (json.has("name")) {
			name = json.getString("name");
		}
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getName() {
		return name;
	}
}
