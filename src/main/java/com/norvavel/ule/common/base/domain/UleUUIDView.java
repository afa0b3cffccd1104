/*
 * Reads the uuid string into UUID after the parent constructor has handled obj; a missing key is
 * logged and leaves UUID null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UleUUIDView extends ResultViewModle {
    public UleUUIDView(JSONObject obj) throws JSONException {
        super(obj);
        try {
            UUID = obj.getString("uuid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String UUID;
}
