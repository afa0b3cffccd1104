/*
 * Parses a response whose "list" array becomes LocationResultInfo entries, after the base class
 * reads its own fields.
 */
package com.norvavel.ule.postdistribution.common;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationResult extends ResultViewModle {
	public ArrayList<LocationResultInfo> mLocationInfoList = null;

	public LocationResult(JSONObject json) throws JSONException {
		super(json);
		// jsonIsNull, inherited from ResultViewModle, gates the parse; when it returns false,
		// mLocationInfoList stays null.
		if (jsonIsNull("list", json)) {
			JSONArray locationInfoArray = json.getJSONArray("list");
			mLocationInfoList = new ArrayList<LocationResultInfo>();
			for (int i = 0; i < locationInfoArray.length(); i++) {
				try {
					// getJSONObject throws for an entry that is not an object; the catch prints
					// the error and skips only that entry.
					mLocationInfoList.add(new LocationResultInfo(locationInfoArray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
