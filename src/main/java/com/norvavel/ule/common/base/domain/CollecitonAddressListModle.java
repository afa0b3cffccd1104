/*
 * Fills addressInfo with CollectionAddress entries read from the "addressList" key, not
 * "addressInfo". If the array is missing, the error is logged and the list stays empty. Each
 * element that fails is logged and skipped.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollecitonAddressListModle extends ResultViewModle {

	public List<CollectionAddress> addressInfo = new ArrayList<CollectionAddress>();

	public CollecitonAddressListModle(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		try {
			JSONArray jsonarray = jsonObject.getJSONArray("addressList");
			for (int i = 0; i < jsonarray.length(); i++) {
				try {
					addressInfo.add(new CollectionAddress(jsonarray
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
