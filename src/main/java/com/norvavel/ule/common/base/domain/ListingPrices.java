/*
 * Holds a listing's price fields as strings, read after ResultViewModle reads the same object.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品的详细价格
 */
public class ListingPrices extends ResultViewModle {

	public String DGCommission = "";
	public String listId = "";
	public String marketPrice = "";
	public String platformId = "";
	public String salePrice = "";
	public String thirdCurrentPrice = "";
	public String thirdPrice = "";
	/**
	 * Defaults to "0" rather than "", so an absent isShowMarkOffPrice still holds a value; every
	 * other field defaults to "".
	 */
	public String isShowMarkOffPrice = "0";

	public ListingPrices(JSONObject object) throws JSONException {
		super(object);
		// Each key overwrites its default only when present; optString keeps prices as text, e.g.
		// a numeric salePrice 12.5 becomes "12.5".
		if (object.has("DGCommission")) {
			DGCommission = object.optString("DGCommission");
		}
		if (object.has("listId")) {
			listId = object.optString("listId");
		}
		if (object.has("marketPrice")) {
			marketPrice = object.optString("marketPrice");
		}
		if (object.has("isShowMarkOffPrice")) {
			isShowMarkOffPrice = object.optString("isShowMarkOffPrice");
		}
		if (object.has("platformId")) {
			platformId = object.optString("platformId");
		}
		if (object.has("salePrice")) {
			salePrice = object.optString("salePrice");
		}
		if (object.has("thirdCurrentPrice")) {
			thirdCurrentPrice = object.optString("thirdCurrentPrice");
		}
		if (object.has("thirdPrice")) {
			thirdPrice = object.optString("thirdPrice");
		}
	}

}
