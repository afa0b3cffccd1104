/*
 * Holds one goods line; the JSON constructor also turns skuQuantity into the int skuNum.
 */
package com.norvavel.ule.postdistribution.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/** 商品信息 */
public class SkuInfos implements Serializable {

	public static final long serialVersionUID = 1928711324599801116L;

	// 商品编码
	public String skuCode = "";
	// 商品名称
	public String skuName = "";
	// 商品数量
	public String skuQuantity = "";
	// 拒绝数量
	public int declineNum = 0;
	// 商品数量的数值，解析失败时为-1
	public int skuNum = 0;

	public String odId;

	public SkuInfos() {
	}

	/**
	 * skuNum is not derived here and stays 0 whatever the quantity.
	 */
	public SkuInfos(String code, String name, String quantity) {
		this.skuCode = code;
		this.skuName = name;
		this.skuQuantity = quantity;
	}

	public SkuInfos(JSONObject json) throws JSONException {
		try {
			if (json.has("skuCode")) {
				skuCode = json.optString("skuCode");
			}
			if (json.has("skuName")) {
				skuName = json.optString("skuName");
			}
			if (json.has("skuQuantity")) {
				skuQuantity = json.optString("skuQuantity");
				// For example "3" gives 3. A non-integer such as "2.5" or "" throws, which sets
				// skuNum to -1 and leaves odId unread. Without skuQuantity, skuNum stays 0.
				skuNum = Integer.parseInt(skuQuantity);
			}
			if (json.has("odId")) {
				odId = json.optString("odId");
			}
		} catch (Exception e) {
			skuNum = -1;
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "SkuInfos [skuCode=" + skuCode + ", skuName=" + skuName
				+ ", skuQuantity=" + skuQuantity + "]";
	}

}
