/*
 * Reads the user's balances and promotion fields as strings after the parent constructor has
 * handled obj; amounts are not parsed.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询用户的平台余额（优友钱包,优免卡）Model
 *
 */
public class UserBalanceInfo extends ResultViewModle {

    private static final long serialVersionUID = 1L;

    public String accountBalance = "";//优友钱包余额(单位:元)
    public String uleCardBalance = "";//优免卡余额(单位:元)
    /**
     * Like the other fields, this defaults to "", so an absent key does not yield null.
     */
    public String giftCardBalance = "";
    public String promotionMsg = "";
    public String promotionFlag = "";


    public UserBalanceInfo(JSONObject obj) throws JSONException {
        super(obj);

        // getString may throw JSONException for a present key, and it passes to the caller.
        if (obj.has("accountBalance")) {
            this.accountBalance = obj.getString("accountBalance");
        }
        if (obj.has("uleCardBalance")) {
            this.uleCardBalance = obj.getString("uleCardBalance");
        }
        if (obj.has("giftCardBalance")) {
            this.giftCardBalance = obj.getString("giftCardBalance");
        }
        if (obj.has("promotionMsg")) {
            this.promotionMsg = obj.getString("promotionMsg");
        }
        if (obj.has("promotionFlag")) {
            this.promotionFlag = obj.getString("promotionFlag");
        }
    }
}
