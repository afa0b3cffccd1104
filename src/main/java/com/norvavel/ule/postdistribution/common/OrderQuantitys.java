/*
 * Parses one day's delivery count from JSON, keeping both values as strings; a missing key leaves
 * its field null.
 */
package com.norvavel.ule.postdistribution.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 某一天的送件量 */
public class OrderQuantitys implements Serializable {
	private static final long serialVersionUID = 1L;
	// 日期 yyyy-MM-dd
	public String day;
	// 当天送件数
	public String quantity;

	public OrderQuantitys(JSONObject json) throws JSONException {
		if (json.has("day")) {
			day = json.getString("day");
		}
		if (json.has("quantity")) {
			quantity = json.getString("quantity");
		}
	}

	@Override
	public String toString() {
		return "OrderQuantitys [day=" + day + ", quantity=" + quantity + "]";
	}
}
