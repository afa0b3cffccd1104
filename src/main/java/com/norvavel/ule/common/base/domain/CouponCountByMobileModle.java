/*
 * Reads "count" as a string after the superclass parses the object, leaving "" when the key is
 * absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponCountByMobileModle extends ResultViewModle {

public CouponCountByMobileModle(JSONObject jsonObject) throws JSONException {
	super(jsonObject);
	
	if(jsonObject.has("count"))
		count = jsonObject.optString("count");
	
}


	private static final long serialVersionUID = 1L;
	
	public String count = "";
}
