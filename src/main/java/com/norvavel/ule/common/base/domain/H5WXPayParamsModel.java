/*
 * Copies nine WeChat payment parameters from a JSON object as strings, and each missing key gives
 * "". The values are stored as received; nothing here checks them or computes sign.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车惠-h5支付-微信的orderInfo
 */
public class H5WXPayParamsModel implements Serializable {

	public String timestamp = "";
	public String sign = "";
	public String partnerid = "";
	public String noncestr = "";
	/**
	 * Read from the key "packages"; a value sent under any other key leaves this field "".
	 */
	public String packages = "";
	public String appId = "";
	public String prepayid = "";
	public String paymentId = "";
	public String payReqNo = "";


	public H5WXPayParamsModel(JSONObject json) throws JSONException {

		this.timestamp = json.optString("timestamp");
		this.sign = json.optString("sign");
		this.partnerid = json.optString("partnerid");
		this.noncestr = json.optString("noncestr");
		this.packages = json.optString("packages");
		this.appId = json.optString("appId");
		this.prepayid = json.optString("prepayid");
		this.paymentId = json.optString("paymentId");
		this.payReqNo = json.optString("payReqNo");
	}



}
