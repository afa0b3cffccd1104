/*
 * Reads serialNoReq and amount after the superclass parses the same object; the fields have no
 * initial value, so an absent key leaves null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPayCodeViewNewModle extends ResultViewModle {

	public String serialNoReq;

	public String amount;

	public BindPayCodeViewNewModle(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		if (jsonObject.has("serialNoReq"))
			serialNoReq = jsonObject.optString("serialNoReq");

		if (jsonObject.has("amount"))
			amount = jsonObject.optString("amount");
	}
}
