/*
 * Reads whether a payment password is set, after the parent constructor has handled obj.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否设置支付密码View Model
 *
 */
public class ResultHaspwdModle extends ResultViewModle {
    public Boolean isSetPaymentPwd;

    public ResultHaspwdModle(JSONObject obj) throws JSONException {
        super(obj);
        // Any read failure is logged and leaves the Boolean null, a third state beside true and
        // false.
        try {
            isSetPaymentPwd = obj.getBoolean("isSetPaymentPwd");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
