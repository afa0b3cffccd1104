/*
 * Reads the "isBind" flag after the superclass parses the object; it stays "" when the key is
 * missing.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckBindCardItem extends ResultViewModle implements Serializable {

	public String isBind = "";

	public CheckBindCardItem(JSONObject jsonObject) throws JSONException {
		super(jsonObject);

		if (jsonObject.has("isBind"))
			isBind = jsonObject.optString("isBind");
	}
}
