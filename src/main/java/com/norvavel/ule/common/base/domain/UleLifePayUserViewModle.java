/*
 * Wraps the userInfo object of a response in a UlePayUserInfo.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UleLifePayUserViewModle extends ResultViewModle {
    public UlePayUserInfo UserInfo;

    public UleLifePayUserViewModle(JSONObject obj) throws JSONException {
        super(obj);
        // UserInfo stays null without the key; a non-object value makes getJSONObject throw.
        if (obj.has("userInfo")) {
            UserInfo = new UlePayUserInfo(obj.getJSONObject("userInfo"));
        }
    }
}
