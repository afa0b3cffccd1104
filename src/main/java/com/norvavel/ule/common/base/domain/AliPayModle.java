/*
 * Reads the "payInfo" string after the superclass parses the same object; payInfo stays "" when
 * the key is absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayModle extends ResultViewModle {


	private static final long serialVersionUID = 1L;
	public String payInfo = "";

	public AliPayModle(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		if (jsonObject.has("payInfo"))
			payInfo = jsonObject.optString("payInfo");
	}


}
