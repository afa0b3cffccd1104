/*
 * Reads one coupon store, meaning its text fields and a list of batch coupon entries, after the
 * parent constructor has handled obj. It serves both as a standalone result and as each element of
 * the store list in QueryCouponStoreModle.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询所有优惠券商家信息Model
 *
 */
public class QueryCouponStoreInfo extends ResultViewModle {

    private static final long serialVersionUID = 1L;

    /**
     * Text fields default to "", so an absent key yields an empty string rather than null.
     */
    public String newBatchUpdateTime = "";
    public String picUrl = "";
    public String relativePageLink = "";
    public String storeId = "";
    public String storeName = "";
    public List<BatchCouponInfo> batchCouponList = new ArrayList<>();

    public QueryCouponStoreInfo(JSONObject obj) throws JSONException {
        super(obj);

        if (obj.has("newBatchUpdateTime")) {
            this.newBatchUpdateTime = obj.optString("newBatchUpdateTime");
        }
        if (obj.has("picUrl")) {
            this.picUrl = obj.optString("picUrl");
        }
        if (obj.has("relativePageLink")) {
            this.relativePageLink = obj.optString("relativePageLink");
        }
        if (obj.has("storeId")) {
            this.storeId = obj.optString("storeId");
        }
        if (obj.has("storeName")) {
            this.storeName = obj.optString("storeName");
        }

        // getJSONArray throws if batchCouponList is present but not an array, and that exception
        // leaves the constructor.
        if (obj.has("batchCouponList")) {
            JSONArray array = obj.getJSONArray("batchCouponList");
            for (int i = 0; i < array.length(); i++) {
                // A failing entry is logged and skipped, so the rest of the list still loads.
                try {
                    batchCouponList.add(new BatchCouponInfo(array.getJSONObject(i)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
