/*
 * Maps a coupon JSON object onto flat string fields after the superclass has read the same object.
 * Each field uses optString, so a missing key gives "" rather than null. The try block only prints
 * what it catches, keeping the fields already set.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的优惠券信息
 */
public class CouponInfoViewModle extends ResultViewModle{
	public String id; //                 优惠券id
	public String amount; //             金额,以分为单位的金额
	public String typeId; //             类型id
	public String code; //               优惠券编码
	public String activeDate; //         优惠券生效时间
	public String expiredDate; //        优惠券过期时间
	public String userId; //            优惠券所用者id
    public String orderId;             // 订单ID
    public String usedUserId;          // 已经使用优惠券的人编号
    public String usedTime;            // 使用时间

    /* 0--优惠券已经生成  1--正在使用优惠券 2--优惠券已经使用 3--优惠券支付成功，但未更新优惠券状态 4优惠券处理失败 5优惠券无效或已使用(扫码失败)
     */
	public String status;
	
	/**
	 * super(json) runs first, so anything it throws ends construction before any field here is
	 * set.
	 */
	public CouponInfoViewModle(JSONObject json) throws JSONException {
    	super(json);
		try {
			this.id = json.optString("id");
			this.code = json.optString("code");
			this.amount = json.optString("amount");
			this.typeId = json.optString("typeId");
			this.userId = json.optString("userId");
			this.status = json.optString("status");
			this.orderId = json.optString("orderId");
			this.usedUserId = json.optString("usedUserId");
			this.usedTime = json.optString("usedTime");
			this.activeDate = json.optString("activeDate");
			this.expiredDate = json.optString("expiredDate");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
