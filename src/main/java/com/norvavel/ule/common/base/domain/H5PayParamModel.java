/*
 * Copies payModelCode, payInfo and secretKey from a JSON object with optString, so each missing
 * key gives "" and no field is null after construction.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5 支付参数
 *   1- 阿里、2-银联，3-微信，4-联联(银行)，5-微信，6-支付宝，
 * 8-小程序支付
 */
public class H5PayParamModel implements Serializable {

	public String payModelCode = ""; //支付名字
	public String payInfo = "";  //支付参数url
	public String secretKey =""; //暂为获得

	public H5PayParamModel(JSONObject json) throws JSONException {
		this.payModelCode = json.optString("payModelCode");
		this.payInfo = json.optString("payInfo");
		this.secretKey = json.optString("secretKey");


	}

}
