/*
 * Parses a recommendation list: total is read as a string when present, and each element of the
 * "data" array becomes an IndexItemInfo.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页推荐数据的实体类
 */
public class IndexMobileRecommendInfo {

    public String total = "";
    public ArrayList<IndexItemInfo> indexInfo = new ArrayList<IndexItemInfo>();

    public IndexMobileRecommendInfo(JSONObject object) throws JSONException {
        if (object.has("total")) {
            total = object.getString("total");
        }
        if (object.has("data")) {
            JSONArray indexInfoArray = object.getJSONArray("data");
            for (int i = 0; i < indexInfoArray.length(); i++) {
                // An element that fails to parse is logged and skipped, so indexInfo can end up
                // shorter than data or total.
                try {
                    indexInfo.add(new IndexItemInfo(indexInfoArray.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
