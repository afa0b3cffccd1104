/*
 * Builds storeList by wrapping each object of the "storeList" array in a GetViOrCarCouponInfo,
 * after the superclass has read the whole response.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车惠卷/微券包
 */
public class GetViOrCarCouponModle extends ResultViewModle {
	private static final long serialVersionUID = 1L;

	public List<GetViOrCarCouponInfo> storeList = new ArrayList<GetViOrCarCouponInfo>();

	public GetViOrCarCouponModle(JSONObject json) throws JSONException {
		super(json);

		if (json.has("storeList")) {
			// getJSONArray throws when the value is not an array, which fails the constructor. A
			// failing element is only printed, so the list keeps the others.
			JSONArray couponsArray = json.getJSONArray("storeList");
			for (int i = 0; i < couponsArray.length(); i ++) {
				try {
					storeList.add(new GetViOrCarCouponInfo(couponsArray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
	}

}
