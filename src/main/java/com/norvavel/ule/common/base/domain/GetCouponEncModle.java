/*
 * Carries the couponCode and couponId returned with a coupon-claim request; each is copied only
 * when its key is present and otherwise stays "".
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领券加密串
 */
public class GetCouponEncModle extends ResultViewModle {

	private static final long serialVersionUID = 1L;
	
	public String couponCode = "";
	public String couponId = "";

	public GetCouponEncModle(JSONObject json) throws JSONException {
		super(json);

		if (json.has("couponCode")){
			this.couponCode = json.optString("couponCode");
		}

		if (json.has("couponId")){
			this.couponId = json.optString("couponId");
		}

	}
	
}
