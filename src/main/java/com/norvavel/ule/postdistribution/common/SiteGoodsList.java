/*
 * Parses a list response into base result fields, route IDs, the special type and a list of
 * StationOrders, or wraps an already built list through the second constructor.
 */
package com.norvavel.ule.postdistribution.common;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiteGoodsList extends ResultViewModle {

	private static final long serialVersionUID = 1L;

	public ArrayList<StationOrders> stationOrders = null;

	public String routeDeliveryId;
	public String routeDeliveryCode;

	//特殊单类型
	public String specialType;

	public SiteGoodsList(JSONObject src) throws JSONException {
		super(src);
		try {
			if (src.has("specialType"))
				specialType = src.getString("specialType");
			if (src.has("routeDeliveryId"))
				routeDeliveryId = src.getString("routeDeliveryId");

			if (src.has("routeDeliveryCode"))
				routeDeliveryCode = src.getString("routeDeliveryCode");

			// The array is parsed only when jsonIsNull from the base class returns true for
			// stationOrders; otherwise the list stays null. An element that fails to parse is
			// skipped, so the list can be shorter than the array, and outer failures are swallowed
			// without printing.
			if (jsonIsNull("stationOrders", src)) {
				JSONArray farray = src.getJSONArray("stationOrders");
				stationOrders = new ArrayList<StationOrders>();
				for (int i = 0; i < farray.length(); i++) {
					try {
						JSONObject jj = farray.getJSONObject(i);
						StationOrders f = new StationOrders(jj);
						stationOrders.add(f);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Leaves specialType null and stores the given list as is.
	 */
	public SiteGoodsList(String routeDeliveryId2, String routeDeliveryCode2,  ArrayList<StationOrders> details)
			throws JSONException {
		this.routeDeliveryId = routeDeliveryId2;
		this.routeDeliveryCode = routeDeliveryCode2;

		this.stationOrders = details;
	}

	@Override
	public String toString() {
		return "SiteGoodsList [routeDeliveryId=" + routeDeliveryId
				+ ", routeDeliveryCode=" + routeDeliveryCode
				+ ", stationOrders=" + stationOrders + "]";
	}
}
