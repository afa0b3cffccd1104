/*
 * Parses one route order: its delivery id and code, an optional first station, and its list of
 * station orders, on top of the base fields read by ResultViewModle.
 */
package com.norvavel.ule.postdistribution.common;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneRouteorDerstationInfo extends ResultViewModle implements Serializable {
	private static final long serialVersionUID = 1L;
    /**
     * 路单配送关系id
     */
    public String routeDeliveryId;
    /**
     * routeDeliveryCode
     */
    public String routeDeliveryCode;
    /**
     * 站点运单集合
     */
    public ArrayList<StationOrdersInfo> mStationOrdersInfos = null;
	public FirstStation mFirstStation = null;

    public OneRouteorDerstationInfo(JSONObject json) throws JSONException {
        super(json);
        if (json.has("routeDeliveryId")) {
            routeDeliveryId = json.optString("routeDeliveryId");
        }
        if (json.has("routeDeliveryCode")) {
            routeDeliveryCode = json.optString("routeDeliveryCode");
        }
		// getJSONObject throws JSONException when firstStation is not an object, and nothing here
		// catches it, so the whole constructor fails.
		if(json.has("firstStation")){
			mFirstStation = new FirstStation(json.getJSONObject("firstStation"));
		}
        // The list stays null when the key is absent, but is created, possibly empty, when the key
        // is present, even if its value is not an array.
        if (json.has("stationOrders")) {
            mStationOrdersInfos = new ArrayList<>();
            JSONArray stationOrdersArray = json.optJSONArray("stationOrders");
            for (int i = 0; stationOrdersArray != null && i < stationOrdersArray.length(); i++) {
                try {
                    // optJSONObject gives null for an entry that is not an object; whatever
                    // StationOrdersInfo does with it, any exception is printed and only that entry
                    // is skipped.
                    mStationOrdersInfos.add(new StationOrdersInfo(stationOrdersArray.optJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

	@Override
	public String toString() {
		return "OneRouteorDerstationInfo [routeDeliveryId=" + routeDeliveryId + ", routeDeliveryCode="
                + routeDeliveryCode + ", mStationOrdersInfos=" + mStationOrdersInfos + "]";
    }
}
