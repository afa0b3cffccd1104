/*
 * Lets the base class parse the shared result, then builds a UserInfo from the nested userInfo
 * object; the boolean constructor picks the UserInfo variant that also reads openId, and without
 * the key the field stays null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UserViewModle extends ResultViewModle {
	public UserInfo UserInfo;

	public UserViewModle(JSONObject obj) throws JSONException {
		super(obj);
		if(obj.has("userInfo")) {
			UserInfo = new UserInfo(obj.getJSONObject("userInfo"));
		}
	}

	public UserViewModle(JSONObject obj, boolean ys) throws JSONException {
		super(obj);
		if(obj.has("userInfo")) {
			UserInfo = new UserInfo(obj.getJSONObject("userInfo"), true);
		}
	}

}
