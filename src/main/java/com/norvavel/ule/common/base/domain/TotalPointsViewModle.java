/*
 * Reads the points value as a string after the parent constructor has handled obj; it stays ""
 * when absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalPointsViewModle extends ResultViewModle {
    public String points = "";

    public TotalPointsViewModle(JSONObject obj) throws JSONException {
        super(obj);
        if (obj.has("points")) {
            points = obj.optString("points");
        }
    }
}
