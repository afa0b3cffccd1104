/*
 * Collects the stores in the storeList array, each parsed by QueryCouponStoreInfo, after the
 * parent constructor has handled obj.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *
 *
 * 查询 所有优惠券商家信息 的Model
 * </pre>
 */

public class QueryCouponStoreModle extends ResultViewModle {
    private static final long serialVersionUID = 1L;

    public List<QueryCouponStoreInfo> storeList = new ArrayList<>();

    public QueryCouponStoreModle(JSONObject obj) throws JSONException {
        super(obj);

        // Without storeList the list stays empty; a non-array value makes getJSONArray throw out
        // of the constructor.
        if (obj.has("storeList")) {
            JSONArray array = obj.getJSONArray("storeList");
            for (int i = 0; i < array.length(); i++) {
                // A store that fails to parse is logged and skipped.
                try {
                    storeList.add(new QueryCouponStoreInfo(array.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
