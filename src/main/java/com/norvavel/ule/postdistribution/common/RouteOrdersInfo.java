/*
 * Holds one route delivery order, with its progress over stations and its current station, plus
 * the paging fields of the list response it came from, all copied as strings from a JSON object.
 */
package com.norvavel.ule.postdistribution.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteOrdersInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	// 路单单号
	public String routeDeliveryCode;
	// 路单单号ID
	public String routeDeliveryId;
	/**
	 * Raw latestTime string from the response; no date parsing is done here.
	 */
	public String latestTime;
	// 当前订单状态
	public String orderStatus;
	// 当前订单状态名称
	public String orderStatusName = "";
	// 总配送站点数
	public String totalDeliveryStations;
	// 已完成站点数
	public String finishDeliveryStations;
	public String presentStationOrderId;
	// 当前站点号
	public String presentStationNo;
	// 当前站点名称
	public String presentStationName;
	// 当前站点地址
	public String presentStationAddress;
	// 当前站点手机号码
	public String presentStationMobile;
	public String riName;
	
	// 当前页码
	public String pageNo;
	/**
	 * Page size and start offset of the paged response, kept as strings like the other paging
	 * fields.
	 */
	public String pageSize;
	public String pageStart;
	// 接口响应状态码
	public String status;
	// 总页数
	public String totalPages;

	/**
	 * Each key is copied only when present, so absent keys leave fields null, except
	 * orderStatusName, which stays empty. Any exception is printed and swallowed, and keys read
	 * after the failing one are left unset, so the order of the reads matters.
	 */
	public RouteOrdersInfo(JSONObject object) throws JSONException {
		try {
			// The paging fields are read first, so they survive a failure on any later key.
			if (object.has("pageNo"))
				pageNo = object.getString("pageNo");

			if (object.has("pageSize"))
				pageSize = object.getString("pageSize");

			if (object.has("pageStart"))
				pageStart = object.getString("pageStart");

			if (object.has("status"))
				status = object.getString("status");

			if (object.has("totalPages"))
				totalPages = object.getString("totalPages");

			if (object.has("routeDeliveryId"))
				routeDeliveryId = object.getString("routeDeliveryId");

			if (object.has("routeDeliveryCode"))
				routeDeliveryCode = object.getString("routeDeliveryCode");

			if (object.has("latestTime"))
				latestTime = object.getString("latestTime");

			if (object.has("orderStatus"))
				orderStatus = object.getString("orderStatus");

			if (object.has("orderStatusName"))
				orderStatusName = object.getString("orderStatusName");

			if (object.has("totalDeliveryStations"))
				totalDeliveryStations = object.getString("totalDeliveryStations");

			if (object.has("finishDeliveryStations"))
				finishDeliveryStations = object.getString("finishDeliveryStations");

			if (object.has("presentStationOrderId"))
				presentStationOrderId = object.getString("presentStationOrderId");
			
			if (object.has("presentStationNo"))
				presentStationNo = object.getString("presentStationNo");

			if (object.has("presentStationName"))
				presentStationName = object.getString("presentStationName");

			if (object.has("presentStationAddress"))
				presentStationAddress = object.getString("presentStationAddress");
			
			if (object.has("riName"))
				riName = object.getString("riName");
			
			if (object.has("presentStationMobile"))
				presentStationMobile = object.getString("presentStationMobile");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Omits riName and presentStationMobile.
	 */
	@Override
	public String toString() {
		return "RouteOrdersInfo [routeDeliveryId=" + routeDeliveryId
				+ ", routeDeliveryCode=" + routeDeliveryCode + ", latestTime="
				+ latestTime + ", orderStatus=" + orderStatus + ", orderStatusName=" + orderStatusName
				+ ", totalDeliveryStations=" + totalDeliveryStations
				+ ", finishDeliveryStations=" + finishDeliveryStations + ", presentStationOrderId=" + presentStationOrderId
				+ ", presentStationNo=" + presentStationNo + ", presentStationName=" + presentStationName
				+ ", presentStationAddress=" + presentStationAddress + ", pageNo=" + pageNo
				+ ", pageSize=" + pageSize + ", pageStart=" + pageStart
				+ ", status=" + status + ", totalPages=" + totalPages + "]";
	}
	
}
