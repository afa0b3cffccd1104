/*
 * Builds the list of provinces from the provinceInfo array after the parent constructor has
 * handled obj.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceListViewModle extends ResultViewModle {

    public List<Province> provinceInfo = new ArrayList<Province>();

    public ProvinceListViewModle(JSONObject obj) throws JSONException {
        super(obj);
        // A missing or non-array provinceInfo is swallowed here, leaving the list empty.
        try {
            JSONArray array = obj.getJSONArray("provinceInfo");
            for (int i = 0; i < array.length(); i++) {
                // An element that fails to parse is skipped without a trace, so the list can be
                // shorter than the array.
                try {
                    provinceInfo.add(new Province(array.getJSONObject(i)));
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
        }
    }

}
