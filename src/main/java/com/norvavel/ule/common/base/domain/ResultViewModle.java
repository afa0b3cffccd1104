package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口返回的公共部分：returnCode（"0000" 为成功）、returnMessage 及部分接口共用的字段
 */
public class ResultViewModle implements Serializable {

	private static final long serialVersionUID = 1928711353899801110L;
	public String returnCode;
	public String returnMessage;
	/** 接单状态："1" 上班，"2" 休息 */
	public String workStatus;
	/** 上传图片后的地址 */
	public String url;

	public ResultViewModle() {
	}

	/**
	 * Each field stays null when its key is absent.
	 */
	public ResultViewModle(JSONObject obj) throws JSONException {
		if (obj.has("returnCode")) {
			returnCode = obj.getString("returnCode");
		}
		if (obj.has("returnMessage")) {
			returnMessage = obj.getString("returnMessage");
		}
		if (obj.has("workStatus")) {
			workStatus = obj.getString("workStatus");
		}
		if (obj.has("url")) {
			url = obj.getString("url");
		}
	}

	/**
	 * True when key is present and its value is not JSON null (callers read it as "has a value").
	 */
	protected boolean jsonIsNull(String key, JSONObject obj) {
		return obj.has(key) && !obj.isNull(key);
	}
}
