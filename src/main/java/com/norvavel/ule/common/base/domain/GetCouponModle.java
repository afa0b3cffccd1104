/*
 * Parses a coupon-claim response. After the superclass reads the JSON, amount, storeName and
 * discountAmount are copied as strings when present, and otherwise keep "". The amounts stay text;
 * nothing here turns them into numbers.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领券
 *         amount          //优惠券金额
		 * discountAmount      //优惠券金额
		 * storeName           //店铺名
 */
public class GetCouponModle extends ResultViewModle {

	public String amount = "";
	public String storeName = "";
	public String discountAmount = "";

	public GetCouponModle(JSONObject json) throws JSONException {
		super(json);

		if (json.has("amount")){
			this.amount = json.optString("amount");
		}

		if (json.has("storeName")){
			this.storeName = json.optString("storeName");
		}

		if (json.has("discountAmount")){
			this.discountAmount = json.optString("discountAmount");
		}

	}


	
}
