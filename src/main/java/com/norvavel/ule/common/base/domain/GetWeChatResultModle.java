/*
 * Holds a payment query result, with paymentId as text and paymentStatus as a flag; each keeps its
 * default when its key is absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询微信支付结果
 */
public class GetWeChatResultModle extends ResultViewModle {


    /**
     * paymentId : 车惠卷红包支付流水
     * paymentStatus : 车惠卷红包支付状态
     */

    private static final long serialVersionUID = 1L;

    public String paymentId = "";
    public boolean paymentStatus = false;

    public GetWeChatResultModle(JSONObject json) throws JSONException {
        super(json);

        if (json.has("paymentId")) {
            this.paymentId = json.optString("paymentId");
        }

        if (json.has("paymentStatus")) {
            // optBoolean gives true for true or the string "true" in any letter case, and false
            // for anything else.
            this.paymentStatus = json.optBoolean("paymentStatus");
        }

    }

}
