/*
 * Reads a single "value" string after the superclass parses the object; value stays null when the
 * key is absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class CookieViewModle extends ResultViewModle {

	public CookieViewModle(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		
		if(jsonObject.has("value"))
		value=jsonObject.optString("value");
	}

	public String value;

}
