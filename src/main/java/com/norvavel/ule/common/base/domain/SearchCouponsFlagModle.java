/*
 * Adds nothing to ResultViewModle; every field comes from the parent constructor, which may throw
 * JSONException.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchCouponsFlagModle extends ResultViewModle {

	public SearchCouponsFlagModle(JSONObject obj) throws JSONException {
		super(obj);
	}
}
