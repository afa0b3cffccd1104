/*
 * Parses a batch payment query. Scalar fields such as orderBatchNo and totalAmount are copied with
 * getString when present, and absent keys leave them null. Each element of "orderList" becomes an
 * OrderInfoItem, in array order. There is no try/catch, so any failing element aborts the whole
 * constructor with its exception.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchNoQueryInfo extends ResultViewModle {

	
	public String orderBatchNo;
	public String totalAmount;
	public String merchantId;
	public String channel;
	public String payedAmount;
	public String payReqNo;
	
	
	public List<OrderInfoItem> orderList = new ArrayList<OrderInfoItem>();




	public BatchNoQueryInfo(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		
		if (jsonObject.has("orderBatchNo"))
			orderBatchNo = jsonObject.getString("orderBatchNo");
		if (jsonObject.has("totalAmount"))
			totalAmount = jsonObject.getString("totalAmount");
		if (jsonObject.has("merchantId"))
			merchantId = jsonObject.getString("merchantId");
		if (jsonObject.has("channel"))
			channel = jsonObject.getString("channel");
		if (jsonObject.has("payedAmount"))
			payedAmount = jsonObject.getString("payedAmount");
		if (jsonObject.has("payReqNo"))
			payReqNo = jsonObject.getString("payReqNo");
		if (jsonObject.has("orderList")) {
			JSONArray jsonArray = jsonObject.getJSONArray("orderList");
			for (int i = 0; i < jsonArray.length(); i++) {
				orderList.add(new OrderInfoItem(jsonArray.getJSONObject(i)));
			}
		}
	}

	/**
	 * Joins all fields into one line. orderList prints through the list's own toString, which
	 * calls each item's toString.
	 */
	@Override
	public String toString() {
		return "BatchNoQueryInfo [orderBatchNo=" + orderBatchNo + ", totalAmount=" + totalAmount + ", merchantId="
				+ merchantId + ", channel=" + channel + ", payedAmount=" + payedAmount + ", payReqNo=" + payReqNo
				+ ", orderList=" + orderList + "]";
	}
	
	
}
