/*
 * Parses a product detail response into listing, store, brand, region, promotion and label fields,
 * plus lists of colours, specifications, item infos and description strings. After the superclass
 * constructor gets the JSON, each String field is given a default (mostly "", some flags "0") and
 * each list an empty one, and one try block then copies the keys that are present. Nested
 * structures are built by PromotionDesc, PrdColor, PrdSpecification and PrdIteminfo. A failing
 * list element is skipped on its own, while an exception reaching the outer catch stops parsing
 * and leaves every later field at its default. getSpecificationsJsonStr turns a specification list
 * back into a JSON array string.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*******
 * 商品 接口返回结果数据
 * 
 * 
 * 对应商品 接口
 * 
 * ****/
public class ProductViewModle extends ResultViewModle {

	public String listId; // 商品编号
	public String listName; // 商品名称
	public String defItemId; // 默认品项id
	public String listDescUrl; // 商品描述URL
	public String limitWay; // 限购
	public String limitNum; // 限购标识
	public String promotionDesc; // 活动信息
	public String promotionIds; // 活动ID
	public String storeId; // 店铺编号
	public String storeName; // 店铺名称
	public String brandId; // 品牌编号
	public String brandName; // 品牌名称
	public String payments; // 支付方式
	public String dcCode; // DC编号
	public String dcProvinceName; // DC名称
	public String merchantId;
	public String jid;
	public String isOnline;
	public String csNickname;
	public String videoUrl;
	public List<String> goodDesc;
	public String prdCommission; // 佣金百分比

	public String isYusi; // 是否演示
	public String itemIds;
	public String fiveAnvAct;
	public String postBankAct;
	public String merchantName;
	public String isUleSelf;
	public String serviceTip;
	public PromotionDesc promotionDescOBJ;

	public String isNot4Sale; // 判断是否能够售卖
	public String isCoupon; // 0:不可以使用返流券
	public String ulePromotions;
	public String isgoodCount;
	public String isComboItem;
	public String provinceName;
	public String provinceId;
	public String cityName;
	public String cityId;
	public String areaName;
	public String areaId;
	public String townName;
	public String townId;
	public String thirdPlatformId;
	public String freightPay;
	public String labels; // 品牌专享还是U品推荐
	public String labelsNew;
	public String buyDes;
	public String buyDesDetail;
	public String serviceLabels;
	public String serviceNewLabels;
	public String listingSubTitle;
	public String listingType;
	public String isToH5;
	public String toH5URL;
	public String isShowBanner;
	// 是否链接至H5小能客服，“Y”：是；“N”：否
	public String xiaonengKF;
	// 推荐客户卡片
	public String bannerName;

	/**
	 * Lists each item through PrdIteminfo.toString, which shows only storage and itemId. itemInfos
	 * is assigned before any key is read, so it is set whenever construction has returned.
	 */
	@Override
	public String toString() {
		return "ProductViewModle{" +
				", itemInfos=" + itemInfos.toString() +
				'}';
	}

	// 规格信息 (如：套餐大小)
	public List<PrdSpecification> specifications;
	// 颜色信息，里面又包括规格信息
	public List<PrdColor> colors;
	// 品项信息，这里面包含具体颜色所依对应的 库存，图片等信息
	public List<PrdIteminfo> itemInfos;

	/** 初始化数据 **/
	public ProductViewModle(JSONObject json) throws JSONException {
		super(json);

		// The lists are created before any key is read, so none of them is null after
		// construction, even when parsing stops early.
		goodDesc = new ArrayList<>();
		specifications = new ArrayList<>();
		colors = new ArrayList<>();
		itemInfos = new ArrayList<>();
		// promotionDescOBJ stays null unless promotionDesc holds non-empty text that parses as a
		// JSON object.
		promotionDescOBJ = null;

		listId = "";
		listName = "";
		defItemId = "";
		listDescUrl = "";
		limitWay = "";
		limitNum = "";
		promotionDesc = "";
		promotionIds = "";
		storeId = "";
		storeName = "";
		brandId = "";
		brandName = "";
		payments = "";
		dcCode = "";
		dcProvinceName = "";
		merchantId = "";
		jid = "";
		isOnline = "";
		csNickname = "";
		videoUrl = "";
		prdCommission = "";
		// isYusi, fiveAnvAct, postBankAct, isUleSelf and isNot4Sale default to "0" instead of "".
		// A response without them therefore reads as "0".
		isYusi = "0";
		fiveAnvAct = "0";
		postBankAct = "0";
		merchantName = "";
		isUleSelf = "0";
		serviceTip = "";
		isNot4Sale = "0";
		isCoupon = "";
		ulePromotions = "";
		isgoodCount = "";
		isComboItem = "";
		itemIds = "";
		provinceName = "";
		provinceId = "";
		cityName = "";
		cityId = "";
		areaName = "";
		areaId = "";
		townName = "";
		townId = "";
		thirdPlatformId = "";
		freightPay = "";
		labels = "";
		labelsNew="";
		buyDes="";
		buyDesDetail="";
		serviceLabels = "";
		serviceNewLabels = "";
		listingSubTitle = "";
		listingType = "";
		isToH5 = "";
		toH5URL = "";
		isShowBanner = "";
		xiaonengKF = "";
		this.bannerName = "";


		// All reads share this single try. optString never throws, but the getString calls for
		// promotionDesc, payments, videoUrl and prdCommission can, and the catch then skips every
		// field after the failing one. For example, a payments value that getString rejects leaves
		// jid through bannerName at their "" defaults.
		try{
			if (json.has("dcCode")) {
				this.dcCode = json.optString("dcCode");
			}
			if (json.has("dcProvinceName")) {
				this.dcProvinceName = json.optString("dcProvinceName");
			}
			if (json.has("storeName")) {
				this.storeName = json.optString("storeName");
			}
			if (json.has("brandId")) {
				this.brandId = json.optString("brandId");
			}
			if (json.has("brandName")) {
				this.brandName = json.optString("brandName");
			}
			if (json.has("storeId")) {
				this.storeId = json.optString("storeId");
			}
			if (json.has("promotionIds")) {
				this.promotionIds = json.optString("promotionIds");
			}
			if (json.has("listId")) {
				this.listId = json.optString("listId");
			}
			if (json.has("listName")) {
				this.listName = json.optString("listName");
			}
			if (json.has("provinceName")) {
				this.provinceName = json.optString("provinceName");
			}
			if (json.has("provinceId")) {
				this.provinceId = json.optString("provinceId");
			}
			if (json.has("cityName")) {
				this.cityName = json.optString("cityName");
			}
			if (json.has("cityId")) {
				this.cityId = json.optString("cityId");
			}
			if (json.has("areaName")) {
				this.areaName = json.optString("areaName");
			}
			if (json.has("areaId")) {
				this.areaId = json.optString("areaId");
			}
			if (json.has("townName")) {
				this.townName = json.optString("townName");
			}
			if (json.has("townId")) {
				this.townId = json.optString("townId");
			}
			if (json.has("thirdPlatformId")) {
				this.thirdPlatformId = json.optString("thirdPlatformId");
			}
			if (json.has("freightPay")) {
				this.freightPay = json.optString("freightPay");
			}
			if (json.has("defItemId")) {
				this.defItemId = json.optString("defItemId");
			}
			if (json.has("listDescUrl")) {
				this.listDescUrl = json.optString("listDescUrl");
			}
			if (json.has("limitWay")) {
				this.limitWay = json.optString("limitWay");
			}
			if (json.has("limitNum")) {
				this.limitNum = json.optString("limitNum");
			}
			if (json.has("isYusi")) {
				this.isYusi = json.optString("isYusi");
			}
			if (json.has("itemIds")) {
				this.itemIds = json.optString("itemIds");
			}
			if (json.has("fiveAnvAct")) {
				this.fiveAnvAct = json.optString("fiveAnvAct");
			}
			if (json.has("postBankAct")) {
				this.postBankAct = json.optString("postBankAct");
			}
			if (json.has("merchantName")) {
				this.merchantName = json.optString("merchantName");
			}
			if (json.has("isUleSelf")) {
				this.isUleSelf = json.optString("isUleSelf");
			}
			if (json.has("serviceTip")) {
				this.serviceTip = json.optString("serviceTip");
			}
			if (json.has("isNot4Sale")) {
				this.isNot4Sale = json.optString("isNot4Sale");
			}


			if (json.has("promotionDesc")) {
				// "promotionDesc" carries JSON object text inside a string. Text that is not a
				// JSON object leaves promotionDescOBJ null, and parsing goes on with merchantId.
				this.promotionDesc = json.getString("promotionDesc");
				// An empty string skips the parse, which leaves promotionDescOBJ null without a
				// logged exception.
				if (!"".equals(this.promotionDesc)) {
					try {
						JSONObject promotionDescOBJ_json = new JSONObject(this.promotionDesc);
						this.promotionDescOBJ = new PromotionDesc(promotionDescOBJ_json);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (json.has("merchantId")) {
				this.merchantId = json.optString("merchantId");
			}
			if (json.has("colors")) {
				// optJSONArray gives null for a non-array value. colors then stays empty, and
				// parsing goes on with the later fields.
				JSONArray jsonArray_colors = json.optJSONArray("colors");
				for (int i = 0; jsonArray_colors != null && i < jsonArray_colors.length(); i++) {
					try {
						// A non-object element makes optJSONObject return null, so PrdColor throws
						// on it and only that colour is skipped. The same holds for specifications
						// and itemInfo below.
						this.colors.add(new PrdColor(jsonArray_colors.optJSONObject(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (json.has("goodDesc")) {
				JSONArray jsonArray_goodDesc = json.optJSONArray("goodDesc");
				for (int i = 0; jsonArray_goodDesc != null && i < jsonArray_goodDesc.length(); i++) {
					try {
						// goodDesc holds plain strings, and optString turns each element into
						// text. A number is therefore kept rather than skipped: [1,"a"] becomes
						// "1" and "a".
						this.goodDesc.add(jsonArray_goodDesc.optString(i));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (json.has("isCoupon")) {
				this.isCoupon = json.optString("isCoupon");
			}
			if (json.has("ulePromotions")) {
				this.ulePromotions = json.optString("ulePromotions");
			}
			if (json.has("isgoodCount")) {
				this.isgoodCount = json.optString("isgoodCount");
			}
			if (json.has("isComboItem")) {
				this.isComboItem = json.optString("isComboItem");
			}
			if (json.has("specifications")) {
				JSONArray jsonArray_specifications = json.optJSONArray("specifications");
				for (int i = 0; jsonArray_specifications != null && i < jsonArray_specifications.length(); i++) {
					try {
						this.specifications.add(new PrdSpecification(jsonArray_specifications.optJSONObject(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (json.has("itemInfo")) {
				// The JSON key is itemInfo, but the entries go into itemInfos.
				JSONArray jsonArray_itemInfos = json.optJSONArray("itemInfo");
				for (int i = 0; jsonArray_itemInfos != null && i < jsonArray_itemInfos.length(); i++) {
					try {
						// PrdIteminfo defaults its fields to "", so an item missing some keys is
						// still added.
						this.itemInfos.add(new PrdIteminfo(jsonArray_itemInfos.optJSONObject(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (json.has("payments")) {
				this.payments = json.getString("payments");
			}
			if (json.has("jid")) {
				this.jid = json.optString("jid");
			}
			if (json.has("isOnline")) {
				this.isOnline = json.optString("isOnline");
			}
			if (json.has("csNickname")) {
				this.csNickname = json.optString("csNickname");
			}
			if (json.has("videoUrl")) {
				this.videoUrl = json.getString("videoUrl");
			}
			if (json.has("prdCommission")) {
				this.prdCommission = json.getString("prdCommission");
			}
			if (json.has("labels")) {
				this.labels = json.optString("labels");
			}

			if (json.has("labelsNew")) {
				this.labelsNew = json.optString("labelsNew");
			}
			if (json.has("buyDes")) {
				this.buyDes = json.optString("buyDes");
			}
			if (json.has("buyDesDetail")) {
				this.buyDesDetail = json.optString("buyDesDetail");
			}
			if (json.has("serviceLabels")) {
				this.serviceLabels = json.optString("serviceLabels");
			}
			if (json.has("serviceNewLabels")) {
				this.serviceNewLabels = json.optString("serviceNewLabels");
			}
			if (json.has("listingSubTitle")) {
				this.listingSubTitle = json.optString("listingSubTitle");
			}
			if (json.has("listingType")) {
				this.listingType = json.optString("listingType");
			}
			if (json.has("isToH5")) {
				this.isToH5 = json.optString("isToH5");
			}
			if (json.has("toH5URL")) {
				this.toH5URL = json.optString("toH5URL");
			}
			if (json.has("isShowBanner")) {
				this.isShowBanner = json.optString("isShowBanner");
			}
			if (json.has("xiaonengKF")) {
				this.xiaonengKF = json.optString("xiaonengKF");
			}
			if (json.has("bannerName")) {
				this.bannerName = json.optString("bannerName");
			}

		} catch (Exception e) {
			// Construction still succeeds after this catch. Callers get a partly filled object,
			// with defaults for the rest.
			e.printStackTrace();
		}

	}

	/**
	 * Builds a JSON array string with one object per specification holding only specificationId
	 * and specificationName; storage and hasStorage are not written. An empty list gives "[]", and
	 * a spec with id "12" and name "500ml" gives an array of one object with those two values. A
	 * null field leaves its key out, because JSONObject.put removes a key when the value is null.
	 */
	public static String getSpecificationsJsonStr(List<PrdSpecification> specifications) throws JSONException {
		JSONArray specifications_json = new JSONArray();
		for (PrdSpecification item : specifications) {
			JSONObject obj = new JSONObject();
			obj.put("specificationId", item.specificationId);
			obj.put("specificationName", item.specificationName);
			specifications_json.put(obj);
		}
		return specifications_json.toString();
	}
}
