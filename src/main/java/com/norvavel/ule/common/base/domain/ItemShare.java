/*
 * Holds one item-share record read from a JSON object as strings.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemShare implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All fields default to "", so an absent key leaves an empty string rather than null.
	 */
	public String activityCode = "";
	public String itemId = "";
	public String itemShareId = "";
	public String listingId = "";
	public String remark = "";
	public String shareChannel = "";
	public String shareNum = "";
	public String userOnlyId = "";

	/**
	 * @throws JSONException
	 * 
	 */
	public ItemShare(JSONObject o) throws JSONException {
		// Each key is read only if present; optString renders non-string values, such as a numeric
		// shareNum, as text.
		if (o.has("activityCode")) {
			activityCode = o.optString("activityCode");
		}
		if (o.has("itemId")) {
			itemId = o.optString("itemId");
		}
		if (o.has("itemShareId")) {
			itemShareId = o.optString("itemShareId");
		}
		if (o.has("listingId")) {
			listingId = o.optString("listingId");
		}
		if (o.has("remark")) {
			remark = o.optString("remark");
		}
		if (o.has("shareChannel")) {
			shareChannel = o.optString("shareChannel");
		}
		if (o.has("shareNum")) {
			shareNum = o.optString("shareNum");
		}
		if (o.has("userOnlyId")) {
			userOnlyId = o.optString("userOnlyId");
		}
	}

}
