/*
 * Reads coupon batch fields after the superclass parses the same object. Each field starts as ""
 * and is overwritten only when its key is present, and optString never returns null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class BatchCouponInfo extends ResultViewModle {
	private static final long serialVersionUID = 1L;
	public String couponRmark = "";

	public String couponColour = "";

	public String couponback = "";

	public String amount = "";

	public String batchId = "";

	public String remark = "";

	public String status = "";

	public String expireBeginDate = "";

	public String expireEndDate = "";

	public String rem = "";

	public BatchCouponInfo(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		if (jsonObject.has("couponRmark"))
			couponRmark = jsonObject.optString("couponRmark");

		if (jsonObject.has("couponColour"))
			couponColour = jsonObject.optString("couponColour");

		if (jsonObject.has("couponback"))
			couponback = jsonObject.optString("couponback");

		if (jsonObject.has("amount"))
			amount = jsonObject.optString("amount");

		if (jsonObject.has("batchId"))
			batchId = jsonObject.optString("batchId");

		if (jsonObject.has("remark"))
			remark = jsonObject.optString("remark");

		if (jsonObject.has("remark"))
			remark = jsonObject.optString("remark");

		if (jsonObject.has("status"))
			status = jsonObject.optString("status");

		// The begin and end dates are kept as raw strings; no parsing or range check is done here.
		if (jsonObject.has("expireBeginDate"))
			expireBeginDate = jsonObject.optString("expireBeginDate");

		if (jsonObject.has("expireEndDate"))
			expireEndDate = jsonObject.optString("expireEndDate");

		if (jsonObject.has("rem"))
			rem = jsonObject.optString("rem");
	}
}
