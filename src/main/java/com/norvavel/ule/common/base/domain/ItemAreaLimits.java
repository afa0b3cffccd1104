/*
 * Holds the area-limit and storage fields for one item, copied as strings from a JSON object.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemAreaLimits implements Serializable {
	public String isLimit;
	public String itemPlatformId;
	public String itemReturnCode;
	public String itemReturnMessage;
	public String itemStorage;
	public String itemStorageStateId;

	/**
	 * @throws JSONException
	 * 
	 */
	public ItemAreaLimits(JSONObject object) throws JSONException {
		// Each field is set only if its key is present, so absent keys leave it null; optString
		// turns numbers and booleans into their text. A null object makes this first has call
		// throw NullPointerException.
		if (object.has("isLimit")) {
			isLimit = object.optString("isLimit");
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
