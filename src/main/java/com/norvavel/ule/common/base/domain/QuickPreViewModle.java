/*
 * Copies five optional payment result fields from obj into strings after the parent constructor
 * has handled it.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPreViewModle extends ResultViewModle {
    /**
     * These fields have no default, so each stays null when its key is missing.
     */
    public String paymentId;
    public String desc;
    public String orderNo;
    public String orderAmount;
    public String paymentTime;

    public QuickPreViewModle(JSONObject obj) throws JSONException {
        super(obj);
        // The has check keeps null for absent keys, where optString alone would give an empty
        // string.
        if (obj.has("paymentId")) {
            paymentId = obj.optString("paymentId");
        }
        if (obj.has("desc")) {
            desc = obj.optString("desc");
        }
        if (obj.has("orderNo")) {
            orderNo = obj.optString("orderNo");
        }
        if (obj.has("orderAmount")) {
            orderAmount = obj.optString("orderAmount");
        }
        if (obj.has("paymentTime")) {
            paymentTime = obj.optString("paymentTime");
        }
    }
}
