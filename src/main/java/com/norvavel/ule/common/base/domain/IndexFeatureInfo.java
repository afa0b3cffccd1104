/*
 * Collects IndexItemInfo entries into one list, appending those from "indexInfo" and then those
 * from "data", so both arrays merge in that order. total is copied as text when present.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexFeatureInfo extends ResultViewModle
{
    private static final long serialVersionUID = 2165133359245250601L;
    public String total = "";
    public ArrayList<IndexItemInfo> indexInfo = new ArrayList<IndexItemInfo>();
    
    public IndexFeatureInfo(JSONObject json) throws JSONException
    {
        super(json);

        if (json.has("total"))
        {
            this.total = json.optString("total");
        }
        if (json.has("indexInfo"))
        {
            //需要 捕获一次异常
            try {
                // A non-array value gives null here, and the length call then throws into the
                // empty catch; a failing element also stops this loop.
                JSONArray indexInfoArray =json.optJSONArray("indexInfo");
                for( int i=0;i<indexInfoArray.length();i++){
                    indexInfo.add(new IndexItemInfo(indexInfoArray.optJSONObject(i)));
                }
            }catch (Exception e){}
        }

        if (json.has("data")){
            // Unlike the block above, a non-array "data" value throws out of the constructor,
            // while a failing element is printed and skipped.
            JSONArray dataArray = json.getJSONArray("data");
            for (int i = 0; i < dataArray.length(); i ++) {
                try {
                    indexInfo.add(new IndexItemInfo(dataArray.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<IndexItemInfo> getIndexInfo() {
        return indexInfo;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setIndexInfo(ArrayList<IndexItemInfo> indexInfo) {
        this.indexInfo = indexInfo;
    }
}
