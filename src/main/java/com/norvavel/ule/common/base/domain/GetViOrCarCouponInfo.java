/*
 * One entry of the store list in GetViOrCarCouponModle: the superclass reads the entry first, then
 * isCoupon and storeId are copied when present, otherwise staying "".
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车惠卷/微券包列表
 */
public class GetViOrCarCouponInfo extends ResultViewModle {
	private static final long serialVersionUID = 1L;

	public String isCoupon = "";
	public String storeId = "";

	public GetViOrCarCouponInfo(JSONObject json) throws JSONException {
		super(json);

		if (json.has("isCoupon")) {
			this.isCoupon = json.optString("isCoupon");
		}

		if (json.has("storeId")) {
			this.storeId = json.optString("storeId");
		}

	}

}
