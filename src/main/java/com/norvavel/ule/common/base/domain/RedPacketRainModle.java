/*
 * Reads a tip string and the activity list found under result, one RedPacketRainItem per element,
 * after the parent constructor has handled obj.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Descrip: 红包活动
 * </pre>
 */

public class RedPacketRainModle extends ResultViewModle implements Serializable {

    public String tip = "";
    public ArrayList<RedPacketRainItem> infos = new ArrayList<>();

    public RedPacketRainModle(JSONObject obj) throws JSONException {
        super(obj);

        if (obj.has("tip")) {
            this.tip = obj.optString("tip");
        }
        // optJSONArray returns null when result is missing or not an array, and then infos stays
        // empty.
        if (obj.optJSONArray("result") != null) {
            JSONArray array = obj.optJSONArray("result");
            for (int i = 0; i < array.length(); i++) {
                // There is no per-item catch here: an element that is not an object makes
                // getJSONObject throw, and construction fails.
                infos.add(new RedPacketRainItem(array.getJSONObject(i)));
            }
        }
    }

    @Override
    public String toString() {
        return "RedPacketRainModle{" +
                "tip='" + tip + '\'' +
                ", infos=" + infos +
                '}';
    }
}
