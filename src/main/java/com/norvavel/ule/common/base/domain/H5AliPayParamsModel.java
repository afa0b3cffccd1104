/*
 * Holds the orderInfo string from a JSON object, set to "" when the key is missing.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车惠-h5支付-阿里的orderInfo
 */
public class H5AliPayParamsModel implements Serializable {

	public String orderInfo = "";

	public H5AliPayParamsModel(JSONObject json) throws JSONException {

		this.orderInfo = json.optString("orderInfo");

	}
}
