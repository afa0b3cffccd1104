/*
 * Builds cityInfo from the "cityInfo" array after the superclass parses the same object. If the
 * array is missing, the error is logged and the list stays empty. A failing element is logged and
 * skipped, so later ones are still added.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListViewModle extends ResultViewModle {

	public List<City> cityInfo = new ArrayList<City>();

	public CityListViewModle(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		try {
			JSONArray jsonarray = jsonObject.getJSONArray("cityInfo");
			for (int i = 0; i < jsonarray.length(); i++) {
				try {
					cityInfo.add(new City(jsonarray
							.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
