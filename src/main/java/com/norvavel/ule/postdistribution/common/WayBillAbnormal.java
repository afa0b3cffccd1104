/*
 * Parses the list of waybill exception types; ResultViewModle reads the common response fields
 * first.
 */
package com.norvavel.ule.postdistribution.common;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 异常类型列表（unusualtypelist） */
public class WayBillAbnormal extends ResultViewModle {

	private static final long serialVersionUID = 1L;

	public ArrayList<WayBillAbnormalInfo> configs = null;

	public WayBillAbnormal(JSONObject json) throws JSONException {
		super(json);
		// The configs array is read only when jsonIsNull returns true; otherwise configs stays
		// null.
		if (jsonIsNull("configs", json)) {
			JSONArray array = json.getJSONArray("configs");
			configs = new ArrayList<WayBillAbnormalInfo>();
			for (int i = 0; i < array.length(); i++) {
				// A malformed entry is printed and skipped, so configs can be shorter than the
				// array.
				try {
					configs.add(new WayBillAbnormalInfo(array.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
