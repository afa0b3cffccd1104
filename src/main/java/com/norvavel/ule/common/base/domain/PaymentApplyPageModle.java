/*
 * Copies eleven string fields from a JSON reply, among them return codes, certification state,
 * status, times and the three fields whose names end in Cipher.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 储蓄卡启用申请填写信息返回实体PaymentApplyPageModle
 *
 */
public class PaymentApplyPageModle implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Every field defaults to "", and a key missing from the reply leaves that default in place.
     */
    public String returnCode = "";
    public String returnMessage = "";
    public String returnMsg = "";
    public String usrOnlyid = "";
    public String isCertification = "";
    public String certificationTime = "";
    public String cardNoCipher = "";
    public String usrNameCipher = "";
    public String MobileNumberCipher = "";
    public String status = "";
    public String activeTime = "";

    public PaymentApplyPageModle(JSONObject object) throws JSONException {
        if (object.has("returnCode")) {
            returnCode = object.optString("returnCode");
        }
        // returnMessage and returnMsg are distinct keys; neither falls back to the other.
        if (object.has("returnMessage")) {
            returnMessage = object.optString("returnMessage");
        }
        if (object.has("returnMsg")) {
            returnMsg = object.optString("returnMsg");
        }
        // JSON keys match case-sensitively, so the reply must spell usrOnlyid with a lower-case i,
        // unlike userOnlyId in ItemShare.
        if (object.has("usrOnlyid")) {
            usrOnlyid = object.optString("usrOnlyid");
        }
        if (object.has("isCertification")) {
            isCertification = object.optString("isCertification");
        }
        if (object.has("cardNoCipher")) {
            cardNoCipher = object.optString("cardNoCipher");
        }
        if (object.has("certificationTime")) {
            certificationTime = object.optString("certificationTime");
        }
        if (object.has("usrNameCipher")) {
            usrNameCipher = object.optString("usrNameCipher");
        }
        // The key and field start with a capital M, so a reply sending mobileNumberCipher leaves
        // this field "".
        if (object.has("MobileNumberCipher")) {
            MobileNumberCipher = object.optString("MobileNumberCipher");
        }
        if (object.has("status")) {
            status = object.optString("status");
        }
        if (object.has("activeTime")) {
            activeTime = object.optString("activeTime");
        }

    }
}
