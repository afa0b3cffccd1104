/*
 * Copies six string fields from a JSON reply; each starts as "" and is replaced only when its key
 * is present.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 储蓄卡启用申请返回实体PaymentApplyModle
 *
 */
public class PaymentApplyModle implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Defaults of "" let callers compare fields without null checks for any key the reply omits.
     */
    public String returnCode = "";
    public String returnMessage = "";
    public String returnMsg = "";
    public String cardNo = "";
    public String usrName = "";
    public String mobileNumber = "";

    public PaymentApplyModle(JSONObject object) throws JSONException {
        if (object.has("returnCode")) {
            returnCode = object.optString("returnCode");
        }
        // returnMessage and returnMsg are separate keys read independently, so a reply carrying
        // only one leaves the other "".
        if (object.has("returnMessage")) {
            returnMessage = object.optString("returnMessage");
        }
        if (object.has("returnMsg")) {
            returnMsg = object.optString("returnMsg");
        }
        if (object.has("cardNo")) {
            cardNo = object.optString("cardNo");
        }
        if (object.has("usrName")) {
            usrName = object.optString("usrName");
        }
        if (object.has("mobileNumber")) {
            mobileNumber = object.optString("mobileNumber");
        }
    }
}
