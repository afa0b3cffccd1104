/*
 * Holds the first station of a route order, parsed from JSON. Each field is copied only when its
 * key is present, so absent keys stay null.
 */
package com.norvavel.ule.postdistribution.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstStation implements Serializable {
	private static final long serialVersionUID = 1L;
	public String stationOrderId;
	public String orderStatus;
	public String orderStatusName;
	public String stationRouteRank;
	public String stationName;
	public String stationAddress;
	public String stationMobile;

	/**
	 * optString turns any present value into text, so a numeric stationRouteRank or orderStatus
	 * arrives here as a String.
	 */
	public FirstStation(JSONObject json) throws JSONException {
		try {
			if (json.has("stationOrderId")) {
				stationOrderId = json.optString("stationOrderId");
			}
			if (json.has("orderStatus")) {
				orderStatus = json.optString("orderStatus");
			}
			if (json.has("orderStatusName")) {
				orderStatusName = json.optString("orderStatusName");
			}
			if (json.has("stationRouteRank")) {
				stationRouteRank = json.optString("stationRouteRank");
			}
			if (json.has("stationName")) {
				stationName = json.optString("stationName");
			}
			if (json.has("stationAddress")) {
				stationAddress = json.optString("stationAddress");
			}
			if (json.has("stationMobile")) {
				stationMobile = json.optString("stationMobile");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "StationOrdersInfo [stationOrderId=" + stationOrderId + ", orderStatus=" + orderStatus
				+ ", orderStatusName=" + orderStatusName + ", stationName=" + stationName + ", stationRouteRank="
				+ stationRouteRank + ", stationAddress=" + stationAddress + ", stationMobile=" + stationMobile + "]";
	}
}
