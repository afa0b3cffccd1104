/*
 * Reads serialNoReq on top of what the superclass constructor takes from the JSON; it stays null
 * when the key is absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取认证短信 接口返回结果数据
 * 
 * **/
public class PostBankCodeViewModle extends ResultViewModle {
	public String serialNoReq;

	public PostBankCodeViewModle(JSONObject json) throws JSONException {
		super(json);
		if (json.has("serialNoReq")) {
			this.serialNoReq = json.getString("serialNoReq");
		}
	}

}
