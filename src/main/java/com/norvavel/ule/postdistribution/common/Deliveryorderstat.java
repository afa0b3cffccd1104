/*
 * Parses a result response carrying a month total and a list of OrderQuantitys entries, after
 * ResultViewModle reads its own base fields from the same JSON.
 */
package com.norvavel.ule.postdistribution.common;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果实体信息集合
 *
 */
public class Deliveryorderstat extends ResultViewModle implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 本月累计送件量
	 */
	public String monthQuantity;
	public ArrayList<OrderQuantitys> mOrderQuantitys = null;

	@Override
	public String toString() {
		return "Deliveryorderstat [mOrderQuantitys=" + mOrderQuantitys + "]";
	}

	public Deliveryorderstat(JSONObject json) throws JSONException {
		super(json);
		if (json.has("monthQuantity")) {
			monthQuantity = json.getString("monthQuantity");
		}
		// The list is created whenever the key exists; if the value is not an array, optJSONArray
		// gives null and the list stays empty. An entry that fails to parse is printed and
		// skipped, so the others still load.
		if (json.has("orderQuantitys")) {
			mOrderQuantitys = new ArrayList<OrderQuantitys>();
			JSONArray orderQuantitysArray = json.optJSONArray("orderQuantitys");
			for (int i = 0; orderQuantitysArray != null && i < orderQuantitysArray.length(); i++) {
				try {
					mOrderQuantitys.add(new OrderQuantitys(orderQuantitysArray.optJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
