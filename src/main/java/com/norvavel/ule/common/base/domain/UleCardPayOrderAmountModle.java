/*
 * Reads the card order payment total as a string after the parent constructor has handled obj.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡实物订单获取支付金额（付款时获取账户支付金额用） Model
 *
 */
public class UleCardPayOrderAmountModle extends ResultViewModle {

    private static final long serialVersionUID = 1L;

    public String uleCardOrderTotalAmount = "";//卡实物订单支付金额，单位元

    public UleCardPayOrderAmountModle(JSONObject obj) throws JSONException {
        super(obj);

        // Without the key, the amount stays "" rather than null.
        if (obj.has("uleCardOrderTotalAmount")) {
            this.uleCardOrderTotalAmount = obj.getString("uleCardOrderTotalAmount");
        }
    }
}
