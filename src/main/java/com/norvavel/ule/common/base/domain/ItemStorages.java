/*
 * Holds stock data for one item, copied as strings from a JSON object; ListingStorages builds
 * these from its itemStorages array.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemStorages implements Serializable {
	public String itemId;
	public String itemPlatformId;
	public String itemReturnCode;
	public String itemReturnMessage;
	public String itemStorage;
	public String itemStorageStateId;

	/**
	 * @throws JSONException
	 * 
	 */
	public ItemStorages(JSONObject object) throws JSONException {
		// A field is set only when its key is present, so absent keys leave it null and
		// comparisons such as itemStorageStateId.equals(...) need a null check.
		if (object.has("itemId")) {
			itemId = object.optString("itemId");
		}
		if (object.has("itemPlatformId")) {
			itemPlatformId = object.optString("itemPlatformId");
		}
		if (object.has("itemReturnCode")) {
			itemReturnCode = object.optString("itemReturnCode");
		}
		if (object.has("itemReturnMessage")) {
			itemReturnMessage = object.optString("itemReturnMessage");
		}
		if (object.has("itemStorage")) {
			itemStorage = object.optString("itemStorage");
		}
		if (object.has("itemStorageStateId")) {
			itemStorageStateId = object.optString("itemStorageStateId");
		}
	}

}
