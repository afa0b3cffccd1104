/*
 * Reads the counts of coupons still available and already received, as strings, after the parent
 * constructor has handled obj.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取优惠券（短信验证码）Model
 *
 */
public class ReceiveCouponsByMobileModle extends ResultViewModle {

    private static final long serialVersionUID = 1928711201708211417L;

    public String canReceiveCount = "";//可领优惠券张数
    public String yetReceiveCount = "";//已领优惠券张数

    public ReceiveCouponsByMobileModle(JSONObject obj) throws JSONException {
        super(obj);

        // Counts are kept as text; an absent key leaves the "" default.
        if (obj.has("canReceiveCount")) {
            this.canReceiveCount = obj.getString("canReceiveCount");
        }
        if (obj.has("yetReceiveCount")) {
            this.yetReceiveCount = obj.getString("yetReceiveCount");
        }
    }
}
