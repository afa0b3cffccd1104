/*
 * Copies the optional tn string from obj after the parent constructor has handled it; when absent,
 * tn stays null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayTnViewModle extends ResultViewModle {
    public UnionPayTnViewModle(JSONObject obj) throws JSONException {
        super(obj);
        if (obj.has("tn")) {
            tn = obj.getString("tn");
        }
    }

    public String tn;
}
