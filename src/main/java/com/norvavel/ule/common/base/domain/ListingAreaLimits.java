/*
 * Holds area-limit data for a listing: after ResultViewModle reads the object, each element of
 * itemAreaLimits becomes an ItemAreaLimits, and listId and isLimit are read when present.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListingAreaLimits extends ResultViewModle {
	public List<ItemAreaLimits> itemAreaLimits = new ArrayList<ItemAreaLimits>();
	public String isLimit;
	public String listId;

	/**
	 * @throws JSONException
	 * 
	 */
	public ListingAreaLimits(JSONObject object) throws JSONException {
		super(object);

		if (object.has("itemAreaLimits")) {
			JSONArray itemAreaLimitsObject = object.optJSONArray("itemAreaLimits");
			// The null check in the condition covers a non-array value; a failing element is
			// logged and skipped individually, so later elements are still read.
			for (int i = 0; itemAreaLimitsObject != null && i < itemAreaLimitsObject.length(); i++) {
				try {
					this.itemAreaLimits.add(new ItemAreaLimits(itemAreaLimitsObject.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		if (object.has("listId")) {
			listId = object.optString("listId");
		}
		if (object.has("isLimit")) {
			isLimit = object.optString("isLimit");
		}
	}

}
