/*
 * Holds evaluation label entries read from the "indexInfo" array of a JSON result, one
 * EvaluateLabelsItem per element. Each item copies its five string fields only when their keys
 * exist. An element that cannot be read ends the loop, and the labels built before it are kept.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateLabelsInfo extends ResultViewModle implements Serializable
{

    public List<EvaluateLabelsItem> labels = new ArrayList<EvaluateLabelsItem>();

    public static class EvaluateLabelsItem implements Serializable
    {
        public String label_text;
        public String default_text;
        public String minversion;
        public String maxversion;
        public String devicetype;

        /**
         * getString throws JSONException on a value it cannot return as a string; the caller's
         * catch absorbs it.
         */
        public EvaluateLabelsItem(JSONObject json) throws JSONException{
            if (json.has("label_text")){
                label_text = json.getString("label_text");
            }
            if (json.has("default_text")){
                default_text = json.getString("default_text");
            }
            if (json.has("minversion")){
                minversion = json.getString("minversion");
            }
            if (json.has("maxversion")){
                maxversion = json.getString("maxversion");
            }
            if (json.has("devicetype")){
                devicetype = json.getString("devicetype");
            }
        }
    }

    public EvaluateLabelsInfo() {
    }

    public EvaluateLabelsInfo(JSONObject json) throws JSONException {
        super(json);
        if (json.has("indexInfo"))
        {
            try {
               JSONArray indexInfoArray= json.optJSONArray("indexInfo");
                if(null!=indexInfoArray){
                    for (int i = 0;i<indexInfoArray.length();i++){
                        // optJSONObject returns null for an element that is not an object, and the
                        // item constructor then fails on json.has. The empty catch ends the loop
                        // there, so for [obj, 5, obj] only the first label is added.
                        labels.add(new EvaluateLabelsItem(indexInfoArray.optJSONObject(i)));
                    }
                }
            }catch (Exception e){
            }

        }
    }
}
