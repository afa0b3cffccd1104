/*
 * Collects per-item stock entries: after ResultViewModle reads the object, each element of
 * itemStorages becomes an ItemStorages.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListingStorages extends ResultViewModle {
	public List<ItemStorages> itemStorages = new ArrayList<ItemStorages>();

	/**
	 * @throws JSONException
	 * 
	 */
	public ListingStorages(JSONObject object) throws JSONException {
		super(object);

		if (object.has("itemStorages")) {
			JSONArray jsonArray = object.optJSONArray("itemStorages");
			// A non-array value stops the loop via the null check; an element that fails is logged
			// and skipped without ending the loop.
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				try {
					this.itemStorages.add(new ItemStorages(jsonArray.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
