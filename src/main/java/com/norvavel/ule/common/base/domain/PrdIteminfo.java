/*
 * Parses one purchasable item of a product: colour, specification, prices, stock, weight and a
 * list of PrdImage entries. Every String field starts as "" (isShowMarkOffPrice as "0") before any
 * key is read. Absent keys therefore give empty or default values instead of null.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrdIteminfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String colorName; // 颜色名称
	public String specificationId; // 规格号
	public String specificationName; // 规格名
	public String isShowMarkOffPrice; // （1是0非）是否显示划线价
	public String marketPrice; // 市场价
	public String salePrice; // 售价
	public String colorId; // 颜色id
	public String storage; // 总库存数
	public String itemId; // 品项id
	public String weight; // 重量
	public String categoryId;
	public String merchantSku;
	public String imgUrl;
	public List<PrdImage> image; // 图片列表数据
	public GoodInfo goodInfo;

	public PrdIteminfo(JSONObject itemInfo_json) throws JSONException {
		super();
		colorName = "";
		specificationId = "";
		specificationName = "";
		// Stays "0" unless the JSON carries isShowMarkOffPrice, so an item without the key is
		// treated as not showing the struck-through price.
		isShowMarkOffPrice = "0"; // 默认不显示 是否显示划线价
		marketPrice = "";
		salePrice = "";
		colorId = "";
		storage = "";
		itemId = "";
		weight = "";
		categoryId = "";
		merchantSku = "";
		imgUrl = "";
		image = new ArrayList<>();
		// goodInfo gets a fresh GoodInfo, which this constructor never fills from the JSON.
		goodInfo = new GoodInfo();
		// categoryId, imgUrl and merchantSku use optString and cannot throw here. The getString
		// reads throw JSONException for a value they reject, and that aborts the whole item.
		if (itemInfo_json.has("categoryId")) {
			this.categoryId = itemInfo_json.optString("categoryId");
		}
		if (itemInfo_json.has("colorName")) {
			this.colorName = itemInfo_json.getString("colorName");
		}
		if (itemInfo_json.has("specificationId")) {
			this.specificationId = itemInfo_json.getString("specificationId");
		}
		if (itemInfo_json.has("specificationName")) {
			this.specificationName = itemInfo_json.getString("specificationName");
		}
		if (itemInfo_json.has("imgUrl")) {
			this.imgUrl = itemInfo_json.optString("imgUrl");
		}
		if (itemInfo_json.has("marketPrice")) {
			this.marketPrice = itemInfo_json.getString("marketPrice");
		}
		if (itemInfo_json.has("isShowMarkOffPrice")) {
			this.isShowMarkOffPrice = itemInfo_json.getString("isShowMarkOffPrice");
		}
		if (itemInfo_json.has("salePrice")) {
			this.salePrice = itemInfo_json.getString("salePrice");
		}
		if (itemInfo_json.has("colorId")) {
			this.colorId = itemInfo_json.getString("colorId");
		}
		if (itemInfo_json.has("storage")) {
			this.storage = itemInfo_json.getString("storage");
		}
		if (itemInfo_json.has("itemId")) {
			this.itemId = itemInfo_json.getString("itemId");
		}
		if (itemInfo_json.has("weight")) {
			this.weight = itemInfo_json.getString("weight");
		}
		if (itemInfo_json.has("merchantSku")) {
			this.merchantSku = itemInfo_json.optString("merchantSku");
		}
		if (itemInfo_json.has("image")) {
			JSONArray jsonArray_image = itemInfo_json.getJSONArray("image");
			// An image entry that fails is logged and skipped, so image may hold fewer entries
			// than the array.
			for (int i = 0; i < jsonArray_image.length(); i++) {
				try {
					this.image.add(new PrdImage(jsonArray_image.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public String toString() {
		// Reports only storage and itemId. For storage "5" and itemId "42" it gives PrdIteminfo{,
		// storage='5', itemId='42'}.
		return "PrdIteminfo{" +
				", storage='" + storage + '\'' +
				", itemId='" + itemId + '\'' +
				'}';
	}
}
