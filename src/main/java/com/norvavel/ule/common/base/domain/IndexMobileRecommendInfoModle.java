/*
 * Wraps a response whose feature data sits under a caller-chosen key: after ResultViewModle reads
 * the object, the value under type becomes an IndexFeatureInfo.
 */
package com.norvavel.ule.common.base.domain;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页推荐数据的实体类
 */
public class IndexMobileRecommendInfoModle extends ResultViewModle {

    private static final long serialVersionUID = 20170703163701L;

    public IndexFeatureInfo indexFeatureInfo;

    public IndexMobileRecommendInfoModle(JSONObject object, String type) throws JSONException {
        super(object);
        // An empty or null type, or a missing key, leaves indexFeatureInfo null.
        if (!TextUtils.isEmpty(type)) {
            if (object.has(type)) {
                this.indexFeatureInfo = new IndexFeatureInfo(object.getJSONObject(type));
            }
        }
    }
}
