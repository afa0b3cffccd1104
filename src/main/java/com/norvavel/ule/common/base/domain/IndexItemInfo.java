/*
 * Copies five positional string attributes from a JSON item; optString turns a non-string value
 * into its text, so a numeric attribute 3 becomes "3", and a missing key yields an empty string.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 首页配置项，attribute1..5 的含义由各栏目自定（版本更新：版本号、说明、渠道、强制标志、下载地址）
 */
public class IndexItemInfo implements Serializable {

	private static final long serialVersionUID = 1928711353899801120L;
	public String attribute1 = "";
	public String attribute2 = "";
	public String attribute3 = "";
	public String attribute4 = "";
	public String attribute5 = "";

	/**
	 * Missing keys stay "".
	 */
	public IndexItemInfo(JSONObject obj) {
		attribute1 = obj.optString("attribute1");
		attribute2 = obj.optString("attribute2");
		attribute3 = obj.optString("attribute3");
		attribute4 = obj.optString("attribute4");
		attribute5 = obj.optString("attribute5");
	}
}
