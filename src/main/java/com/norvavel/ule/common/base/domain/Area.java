/*
 * Holds an area's id, name and postal code, built from JSON or passed in directly. The JSON
 * constructor copies only keys that are present, so an absent key leaves its field null rather
 * than empty.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Area implements Serializable {

	private static final long serialVersionUID = 1928711324599801116L;
	public String areaId;
	public String areaName;
	public String postCode;
	public Area(JSONObject jsonObject) throws JSONException {

		if (jsonObject.has("areaId"))
			areaId = jsonObject.getString("areaId");

		if (jsonObject.has("areaName"))
			areaName = jsonObject.getString("areaName");
		if (jsonObject.has("postCode"))
			postCode = jsonObject.getString("postCode");
		
	}


	public Area(String areaIdl, String areaNamel,String postCodel) {
		this.areaId = areaIdl;
		this.areaName = areaNamel;
		this.postCode = postCodel;
	}
}
