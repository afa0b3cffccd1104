/*
 * Wraps one Address read from the "addressInfo" object; if that key is missing or not an object,
 * the error is logged and addressInfo stays null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressViewModle extends ResultViewModle {

	public Address addressInfo;

	public AddressViewModle(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		try {
			addressInfo = new Address(jsonObject.getJSONObject("addressInfo"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
