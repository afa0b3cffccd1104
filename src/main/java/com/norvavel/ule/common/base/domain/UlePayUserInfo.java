/*
 * Extends UserInfo with an openId read from JSON; the parent constructor handles obj first.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UlePayUserInfo extends UserInfo {

    /**
     * Leaves all fields at their defaults.
     */
    public UlePayUserInfo() {
    }

    public UlePayUserInfo(JSONObject obj) throws JSONException {
        super(obj);
        if (obj.has("openId")) {
            this.openId = obj.optString("openId");
        }
    }
}
