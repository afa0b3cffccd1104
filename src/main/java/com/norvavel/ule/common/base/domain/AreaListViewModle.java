/*
 * Builds the areaInfo list from the "areaInfo" array after the superclass parses the same object;
 * a failing entry is logged and skipped.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaListViewModle extends ResultViewModle {

	public List<Area> areaInfo = new ArrayList<Area>();

	public AreaListViewModle(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		try {
			JSONArray jsonarray = jsonObject.getJSONArray("areaInfo");
			for (int i = 0; i < jsonarray.length(); i++) {
				try {
					areaInfo.add(new Area(jsonarray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			
		}
	}
}
