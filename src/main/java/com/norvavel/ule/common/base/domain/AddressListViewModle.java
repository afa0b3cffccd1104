/*
 * Builds the addressInfo list from the "addressInfo" array after the superclass parses the same
 * object. If the array is missing, the error is logged and the list stays empty. An entry that
 * fails to parse is logged and skipped, and the rest are kept.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListViewModle extends ResultViewModle {

	public List<Address> addressInfo = new ArrayList<Address>();

	public AddressListViewModle(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		try {
			JSONArray jsonarray = jsonObject.getJSONArray("addressInfo");
			for (int i = 0; i < jsonarray.length(); i++) {
				try {
					addressInfo.add(new Address(jsonarray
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
