/*
 * Holds one coupon parsed from a server JSON object, plus two nested types for its usage limits.
 * The JSON constructor copies each string key it finds into the same-named field. A missing key
 * leaves the field's default, which is null or "". It then builds a LimitInfo for each entry of
 * the "limitInfo" array. When "couponLimits" holds a non-empty string, it parses that string as a
 * second JSON object into a CouponLimit. The class and both nested types implement Serializable,
 * so a parsed coupon travels as one object.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券信息
 */
public class CouponInfo implements Serializable {
	/**
	 * Local usage state that the JSON constructor does not set, so a parsed coupon starts as UNSUE
	 * until other code changes useState.
	 */
	public enum USE_STATE {
		UNSUE, // 未使用
		USED   // 已使用
	};
	
	public String id;                 // 优惠券id
	public String amount;             // 金额,以分为单位的金额
	public String typeId;             // 类型id
	public String code;               // 优惠券编码
	/**
	 * Can be overwritten later in the JSON constructor by "remark" and then by "desc".
	 */
	public String couponDesc = "";    // 优惠券描述
	public String couponName = "";    // 优惠券名称
	public String activeDate;         // 优惠券生效时间
	public String expiredDate;        // 优惠券过期时间
	public String userId;             // 优惠券所用者id
	public String status;             // 优惠券状态
	public String storeId = "";       // 商户编码
	public String listId = "";        // 活动ID
	public String remark;             // 描述信息
	public String desc = "";          // 描述信息
	public String currentTime = "";   // 优惠劵创建时间
	public String serverTime = "";    // 服务器时间
	public String storeID = "";       // 商户编码
	public String isMobile = "";      // 是否移动类别(1是移动2不是）
	public String couponColour = "";  // 优惠券颜色
	public String listName = "";      // 活动名称
	public String statusFlag = "";    // 优惠券品牌(0为悠乐买，5为大学城二手, 6为明星同款)
	public String couponUrl = "";     // 请求的服务器接口
	public String categoryId = "";
	public String isTodayCoupon = ""; // 是否为当天优惠券，如果是则返回1，否则返回0
	public String forthcomingCoupon = ""; // 距离当前即将要过期的优惠券，如果时间为整天，则返回整天时间段，否则返回当天23点59分58秒
	public boolean willExpire;        // 优惠券是否将要过期，根据forthcomingCoupon以及当前系统时间判断
    public String orderId;            // 订单ID
    public String usedUserId;         // 已经使用优惠券的人编号
    public String usedTime;           // 使用时间
    public String jumpType = "-199"; //1-分期类优惠券 2-店铺类优惠券 3-商品类优惠券
    public USE_STATE useState = USE_STATE.UNSUE;
	//优惠卷使用限制---跟限制跳转位置有关系
	public ArrayList<LimitInfo> limitInfo = new ArrayList<LimitInfo>();
	//0=没有优惠券，1=满减优惠券，2=打折优惠券，3=活动优惠券
	public String describe;
	
	//前台new 过来的一个新的优惠券限制
	public CouponLimit couponLimitOBJ;
	/**
	 * Raw text of the "couponLimits" key; couponLimitOBJ is built from it only when this text is
	 * non-empty.
	 */
	public String couponLimit;
	
	/**
	 * 优惠券限制类
	 */
	public static class CouponLimit implements Serializable{
		// 0=没有优惠券，1=满减优惠券，2=打折优惠券，3=活动优惠券
		public String describes = "";//什么类型的优惠券

		/**
		 * Reads only the key "3"; for JSON without it, describes stays "".
		 */
		public CouponLimit(JSONObject json) throws JSONException {
			if (json.has("3")){
				describes = json.optString("3");
			}
		}
	}
	
	public CouponInfo() {
	}
	
	/**
	 * Keys are read in a fixed order, and that order decides couponDesc: "couponDesc" is read
	 * first, "remark" overwrites it, and "desc" overwrites both. For example {couponDesc:"A",
	 * remark:"B"} leaves couponDesc "B", and adding desc:"C" makes it "C".
	 */
	public CouponInfo(JSONObject json) throws JSONException {
		if (json.has("id")) {
			this.id = json.optString("id");
		}
		if (json.has("code")) {
			this.code = json.optString("code");
		}
		if (json.has("amount")) {
			this.amount = json.optString("amount");
		}
		if (json.has("typeId")) {
			this.typeId = json.optString("typeId");
		}
		if (json.has("userId")) {
			this.userId = json.optString("userId");
		}
		if (json.has("status")) {
			this.status = json.optString("status");
		}
		if (json.has("orderId")) {
			this.orderId = json.optString("orderId");
		}
		if (json.has("usedUserId")) {
			this.usedUserId = json.optString("usedUserId");
		}
		if (json.has("usedTime")) {
			this.usedTime = json.optString("usedTime");
		}
		if (json.has("activeDate")) {
			this.activeDate = json.optString("activeDate");
		}
		if (json.has("couponDesc")) {
			this.couponDesc = json.optString("couponDesc");
		}
		if (json.has("couponName")) {
			this.couponName = json.optString("couponName");
		}
		if (json.has("expiredDate")) {
			this.expiredDate = json.optString("expiredDate");
		}
		if (json.has("storeId")) {
			this.storeId = json.optString("storeId");
		}
		if (json.has("listId")) {
			this.listId = json.optString("listId");
		}
		if (json.has("remark")) {
			this.couponDesc = this.remark = json.optString("remark");
		}
		if (json.has("isMobile")) {
			this.isMobile = json.optString("isMobile");
		}
		if (json.has("couponColour")) {
			this.couponColour = json.optString("couponColour");
		}
		if (json.has("listName")) {
			this.listName = json.optString("listName");
		}
		if (json.has("statusFlag")) {
			this.statusFlag = json.optString("statusFlag");
		}
		if (json.has("couponUrl")) {
			this.couponUrl = json.optString("couponUrl");
		}
		if (json.has("categoryId")) {
			this.categoryId = json.optString("categoryId");
		}
		if (json.has("jumpType")){
			this.jumpType = json.optString("jumpType");
		}
		if (json.has("desc")){
			this.couponDesc = desc = json.optString("desc");
		}
		// These five keys are read without a has() check, so a missing key sets the field to the
		// "" that optString returns, not null.
		this.currentTime = json.optString("currentTime");
		this.serverTime = json.optString("serverTime");
		this.isTodayCoupon = json.optString("isTodayCoupon");
		this.forthcomingCoupon = json.optString("forthcomingCoupon");
		this.describe = json.optString("describe");
		
		
		if(json.has("limitInfo")){
			// getJSONArray throws JSONException when the value is not an array, and that ends the
			// whole constructor. A single bad entry below is only printed and skipped, and the
			// other entries are kept.
			JSONArray limitInfoArray = json.getJSONArray("limitInfo");
			for (int i = 0; i < limitInfoArray.length(); i ++) {
				try {
					limitInfo.add(new LimitInfo(limitInfoArray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


		//前台new 过来的一个新的优惠券限制
		if(json.has("couponLimits")){
			// An empty string leaves couponLimitOBJ null. Any other text must parse as a JSON
			// object, or the JSONException escapes the constructor.
			couponLimit = json.getString("couponLimits");
			if(!"".equals(couponLimit)){
				JSONObject couponLimitJson = new JSONObject(couponLimit);//可能会爆异常
				this.couponLimitOBJ = new CouponLimit(couponLimitJson);
			}
		}
	}
	
	/**
	 * 优惠券限制信息类
	 */
	public static class LimitInfo implements Serializable{
		public String id;
		public String limitType;
		public String typeId;
		public String desc1;         // 优惠券描述信息1
		public String desc2;         // 优惠券描述信息2

		/**
		 * Copies each of the five keys only when present, so absent ones stay null.
		 */
		public LimitInfo(JSONObject json) throws JSONException{
			if (json.has("id")){
				this.id = json.optString("id");
			}
			if (json.has("limitType")){
				this.limitType = json.optString("limitType");
			}
			if (json.has("typeId")){
				this.typeId = json.optString("typeId");
			}
			if (json.has("desc1")){
				this.desc1 = json.optString("desc1");
			}
			if (json.has("desc2")){
				this.desc2 = json.optString("desc2");
			}
		}
	}
	
}
