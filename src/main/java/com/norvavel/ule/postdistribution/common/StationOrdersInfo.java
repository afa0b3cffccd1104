/*
 * Holds one station order from a paged list response: paging fields, order and station details,
 * delivery and warehouse fields, and station coordinates, read with optString and optDouble.
 */
package com.norvavel.ule.postdistribution.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StationOrdersInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String stationOrderId;
	// 当前订单状态
	public String orderStatus;
	// 当前订单状态名称
	public String orderStatusName;

	// 当前站点名称
	public String stationName;
	public String stationRouteRank;
	// 当前站点地址
	public String stationAddress;
	// 当前站点手机号码
	public String stationMobile;
	// 当前页码
	public String pageNo;
	public String pageSize;
	public String pageStart;
	// 接口响应状态码
	public String status;
	// 总页数
	public String totalPages;

	/**
	 * Delivery and warehouse fields, copied as strings with no interpretation.
	 */
	public String type;
	public String deliveryOrderNo;
	public String unusualStatus;
	public String usrName;
	public String vName;
	public String vpsNo;
	public String whId;
	public String whName;
	/**
	 * Default to 0.0, but the constructor always overwrites them, with NaN when a value is missing
	 * or not numeric; check with Double.isNaN before use.
	 */
	public double stationLatitude;
	public double stationLongitude;

	/**
	 * The has checks keep absent keys null instead of the empty string optString would give.
	 */
	public StationOrdersInfo(JSONObject object) throws JSONException {
		try {
			if (object.has("pageNo"))
				pageNo = object.optString("pageNo");

			if (object.has("pageSize"))
				pageSize = object.optString("pageSize");

			if (object.has("pageStart"))
				pageStart = object.optString("pageStart");

			if (object.has("status"))
				status = object.optString("status");

			if (object.has("totalPages"))
				totalPages = object.optString("totalPages");

			if (object.has("type"))
				type = object.optString("type");

			if (object.has("deliveryOrderNo"))
				deliveryOrderNo = object.optString("deliveryOrderNo");

			if (object.has("unusualStatus"))
				unusualStatus = object.optString("unusualStatus");

			if (object.has("usrName"))
				usrName = object.optString("usrName");

			if (object.has("vName"))
				vName = object.optString("vName");

			if (object.has("vpsNo"))
				vpsNo = object.optString("vpsNo");

			if (object.has("whId"))
				whId = object.optString("whId");

			if (object.has("whName"))
				whName = object.optString("whName");

			if (object.has("stationOrderId"))
				stationOrderId = object.optString("stationOrderId");

			if (object.has("orderStatus"))
				orderStatus = object.optString("orderStatus");

			if (object.has("orderStatusName"))
				orderStatusName = object.optString("orderStatusName");
			
			if (object.has("stationRouteRank"))
				stationRouteRank = object.optString("stationRouteRank");
			
			if (object.has("stationName"))
				stationName = object.optString("stationName");

			if (object.has("stationAddress"))
				stationAddress = object.optString("stationAddress");

			if (object.has("stationMobile"))
				stationMobile = object.optString("stationMobile");
			
			// Read without a has check, so both coordinates are assigned on every successful
			// parse.
			stationLatitude = object.optDouble("stationLatitude");
			
			stationLongitude = object.optDouble("stationLongitude");


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/**
	 * Prints only the order and station fields, without paging, delivery, warehouse or
	 * coordinates.
	 */
	@Override
	public String toString() {
		return "StationOrdersInfo [stationOrderId=" + stationOrderId
				+ ", orderStatus=" + orderStatus
				+ ", orderStatusName=" + orderStatusName
				+ ", stationName=" + stationName + ", stationRouteRank="
				+ stationRouteRank + ", stationAddress=" + stationAddress
				+ ", stationMobile=" + stationMobile + "]";
	}
	
}
