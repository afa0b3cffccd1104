/*
 * Holds skin settings read from a JSON response: after ResultViewModle reads the object, total is
 * required and each element of the optional indexInfo array becomes a FooterSkinItem. This
 * constructor fills only indexInfos; footerSkinInfos stays empty and the single FooterSkinItem
 * fields stay null unless other code assigns them.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexSkinInfo extends ResultViewModle implements Serializable {
    public String total;

    public List<FooterSkinItem> indexInfos = new ArrayList<FooterSkinItem>();
    public List<FooterSkinItem> footerSkinInfos = new ArrayList<FooterSkinItem>();
    public FooterSkinItem pullDownSkinItem;
    public FooterSkinItem pullDownImageSkinItem;
    public FooterSkinItem pullDownGifTipSkinItem;
    public FooterSkinItem provinceItem;
    public FooterSkinItem headerSkinItem;
    
    /**
     * Leaves total and every single-item field null, with both lists empty.
     */
    public IndexSkinInfo() {
    }

    public IndexSkinInfo(JSONObject object) throws JSONException {
        super(object);

        // getString throws when total is absent, so construction fails for a response without it.
        total = object.getString("total");

        if (object.has("indexInfo")) {
            // Any exception inside this block ends parsing quietly, keeping items already added;
            // for example a non-object element makes optJSONObject return null and the
            // FooterSkinItem constructor fail, so later elements are dropped.
            try {
                JSONArray indexInfo = object.optJSONArray("indexInfo");
                if (indexInfo != null) {
                    for (int i = 0; i < indexInfo.length(); i++) {
                        indexInfos.add(new FooterSkinItem(indexInfo.optJSONObject(i)));
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    public static class FooterSkinItem implements Serializable {

        /**
         * Copies each key only when present, so absent keys leave the matching field null rather
         * than an empty string; a JSONException from getString propagates to the caller.
         */
        public FooterSkinItem(JSONObject jsonObject) throws JSONException {
            if (jsonObject.has("position_type"))
                this.position_type = jsonObject.getString("position_type");
            if (jsonObject.has("normal_text"))
                this.normal_text = jsonObject.getString("normal_text");
            if (jsonObject.has("select_text"))
                this.select_text = jsonObject.getString("select_text");
            if (jsonObject.has("imgUrl"))
                this.imgUrl = jsonObject.getString("imgUrl");
            if (jsonObject.has("normal_icon"))
                this.normal_icon = jsonObject.getString("normal_icon");
            if (jsonObject.has("select_icon"))
                this.select_icon = jsonObject.getString("select_icon");
            if (jsonObject.has("default_bg"))
                this.default_bg = jsonObject.getString("default_bg");
            if (jsonObject.has("minversion"))
                this.minversion = jsonObject.getString("minversion");
            if (jsonObject.has("maxversion"))
                this.maxversion = jsonObject.getString("maxversion");
            if (jsonObject.has("android_action"))
                this.android_action = jsonObject.getString("android_action");
            if (jsonObject.has("devicetype"))
                this.devicetype = jsonObject.getString("devicetype");
        }

        public String position_type;

        public String normal_text;

        public String select_text;

        public String imgUrl;

        public String normal_icon;

        public String select_icon;

        public String default_bg;

        public String minversion;

        public String maxversion;

        public String android_action;

        public String devicetype;
    }

}
