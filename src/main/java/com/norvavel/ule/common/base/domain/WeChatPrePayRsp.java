/*
 * Holds the parameters a client needs to start a prepaid payment: app id, nonce, package, merchant
 * id, payment and prepay ids, signature and timestamp, all stored as text.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信预支付
 *
 */
public class WeChatPrePayRsp implements Serializable {

	private static final long serialVersionUID = 1L;
	public String appid;
	public String noncestr;
	public String packages;
	public String partnerid;//商户号
	public String paymentId;//微信支付订单号
	public String prepayid;//预支付订单号
	public String sign;//签名
	public String timestamp;//时间戳
	/**
	 * Every field is set to "" first and overwritten only if its key exists; the package value is
	 * read from the key packages, and a numeric timestamp such as 1500000000 is stored as the text
	 * "1500000000".
	 */
	public WeChatPrePayRsp(JSONObject obj) throws JSONException {
		appid = "";
		noncestr = "";
		packages = "";
		partnerid = "";
		paymentId = "";
		prepayid = "";
		sign = "";
		timestamp = "";
		if(obj.has("appid")) {
			appid = obj.optString("appid");
		}
		if(obj.has("noncestr")) {
			noncestr = obj.optString("noncestr");
		}
		if(obj.has("packages")) {
			packages = obj.optString("packages");
		}
		if(obj.has("partnerid")) {
			partnerid = obj.optString("partnerid");
		}
		if(obj.has("paymentId")) {
			paymentId = obj.optString("paymentId");
		}
		if(obj.has("prepayid")) {
			prepayid = obj.optString("prepayid");
		}
		if(obj.has("sign")) {
			sign = obj.optString("sign");
		}
		if(obj.has("timestamp")) {
			timestamp = obj.optString("timestamp");
		}
	}
}
