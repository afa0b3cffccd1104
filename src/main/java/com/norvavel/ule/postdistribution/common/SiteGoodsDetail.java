/*
 * Parses a site goods detail response into base result fields, route IDs, the special delivery
 * message, riName and a single nested StationOrders.
 */
package com.norvavel.ule.postdistribution.common;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

public class SiteGoodsDetail extends ResultViewModle {
	
	public static final long serialVersionUID = 1L;
	
	public String routeDeliveryId;
	public String routeDeliveryCode;
	public String riName;
	public String partMsg;// 配送特殊信息

	public StationOrders stationOrders = null;

	public SiteGoodsDetail(JSONObject src) throws JSONException {
		// Runs outside the try, so a JSONException from the base parse reaches the caller;
		// failures below are only printed.
		super(src);
		try {
			if (src.has("routeDeliveryId"))
				routeDeliveryId = src.getString("routeDeliveryId");

			if (src.has("routeDeliveryCode"))
				routeDeliveryCode = src.getString("routeDeliveryCode");
			
			if (src.has("partMsg"))
				partMsg = src.getString("partMsg");

			if (src.has("stationOrders")) {
				JSONObject json = src.getJSONObject("stationOrders");
				stationOrders = new StationOrders(json);
			}
			
			// 配送员名称
			riName = src.optString("riName");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "SiteGoodsDetail{" +
				"routeDeliveryId='" + routeDeliveryId + '\'' +
				", routeDeliveryCode='" + routeDeliveryCode + '\'' +
				", riName='" + riName + '\'' +
				", stationOrders=" + stationOrders +
				'}';
	}
}
