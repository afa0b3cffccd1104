/*
 * Parses the list of unfinished route orders along with a total and an unfinished count, after
 * ResultViewModle reads the base fields.
 */
package com.norvavel.ule.postdistribution.common;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Nofinishrouteorderlist extends ResultViewModle implements Serializable {
	private static final long serialVersionUID = 1L;
    /**
     * 总条数
     */
    public String total;

    /**
     * 未完成派件单查询
     */
    public ArrayList<RouteOrdersInfo> mOrdersInfosList;
    public String noCompletedRouteOrderNum;

    public Nofinishrouteorderlist(JSONObject json) throws JSONException {
        super(json);
        // The outer catch swallows everything without logging, so any failure here leaves the
        // object partly filled.
        try {
            if (json.has("total")) {
                total = json.getString("total");
            }
            if (json.has("noCompletedRouteOrderNum")) {
                noCompletedRouteOrderNum = json.getString("noCompletedRouteOrderNum");
            }
            // optJSONArray returns null when the key is missing or holds a non-array value;
            // length() then throws, the outer catch absorbs the exception, and mOrdersInfosList is
            // left as the empty list created just below.
            JSONArray ordersArray =  json.optJSONArray("routeOrders");
            mOrdersInfosList = new ArrayList<RouteOrdersInfo>();
            for (int i = 0; i < ordersArray.length(); i++) {
                try {
                    // Entries that fail to parse are printed and skipped, so one bad order does
                    // not drop the rest.
                    mOrdersInfosList.add(new RouteOrdersInfo(ordersArray.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }

    }

	@Override
	public String toString() {
		return "Nofinishrouteorderlist [total=" + total + ", noCompletedRouteOrderNum=" + noCompletedRouteOrderNum + ", mOrdersInfosList="
				+ mOrdersInfosList + "]";
	}

}
