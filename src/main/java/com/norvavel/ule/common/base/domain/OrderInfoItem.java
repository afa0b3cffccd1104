/*
 * Holds an order's id, number and amount as strings, built from JSON or left empty.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfoItem implements Serializable {
	private static final long serialVersionUID = 1928711453899800006L;
	public String orderId;// 订单ID
	public String orderNo;// 订单编号
	public String orderAmount;

	@Override
	public String toString() {
		return "OrderInfoItem [orderId=" + orderId + ", orderNo=" + orderNo + ", orderAmount="
				+ orderAmount + "]";
	}
	
	/**
	 * Absent keys leave fields null here, while the no-argument constructor sets all three to "";
	 * toString shows null fields as "null".
	 */
	public OrderInfoItem(JSONObject resItem) throws JSONException {
		if (resItem.has("orderId"))
			this.orderId = resItem.getString("orderId");
		if (resItem.has("orderNo"))
			this.orderNo = resItem.getString("orderNo");
		if (resItem.has("orderAmount"))
			this.orderAmount = resItem.getString("orderAmount");

	}
	 public OrderInfoItem() {
		 this.orderId = "";
         this.orderNo = "";
         this.orderAmount = "";
	    }
}
