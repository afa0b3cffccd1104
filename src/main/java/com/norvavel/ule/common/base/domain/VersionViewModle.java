/*
 * Parses the base result, then the nested clientVersion; any failure there, including a missing
 * key, is caught so clientVersion simply stays null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionViewModle extends ResultViewModle {
	public Version clientVersion;

	public VersionViewModle(JSONObject obj) throws JSONException {
		super(obj);
		try {
			clientVersion = new Version(obj.getJSONObject("clientVersion"));
		} catch (Exception e) {
			//do nothing but intercept exceptions
		}
	}

}
