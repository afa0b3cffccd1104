/*
 * Parses a phone recharge coupon response into a coupon total string and a list of CouponInfo
 * entries, after the superclass constructor has been given the same JSON.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneRechargeCouponInfoModel extends ResultViewModle {
	private static final long serialVersionUID = 1L;

	public String couponTotal;
	public List<CouponInfo> couponList = new ArrayList<CouponInfo>();

	public PhoneRechargeCouponInfoModel(JSONObject json) throws JSONException {
		super(json);
		couponTotal = "";
		if (json.has("couponTotal")) {
			couponTotal = json.optString("couponTotal");
		}
		if (json.has("couponList")) {
			// getJSONArray throws if couponList is not an array, which fails the whole
			// constructor. An element that fails to parse is logged and skipped, so the list can
			// be shorter than the array.
			JSONArray couponList_json = json.getJSONArray("couponList");
			for (int i = 0; i < couponList_json.length(); i++) {
				try {
					this.couponList.add(new CouponInfo(couponList_json.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
