/*
 * Serializable city entry read from a JSON object's cityId and cityName keys; a JSONException from
 * getString propagates to the caller.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class City implements Serializable {

	private static final long serialVersionUID = 1928711353899801117L;
	public String cityId;
	public String cityName;

	/**
	 * Either field stays null when its key is absent.
	 */
	public City(JSONObject obj) throws JSONException {
		if (obj.has("cityId")) {
			cityId = obj.getString("cityId");
		}
		if (obj.has("cityName")) {
			cityName = obj.getString("cityName");
		}
	}
}
