/*
 * Lets the base class parse the shared result fields, then adds the picture URL, nickname and
 * flag, each kept at its default ("" or "0") when its key is absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUrl extends ResultViewModle{
	public String userPicUrl = "";
	public String nickname = "";
	public String dgFlag = "0";

	public UserUrl(JSONObject obj) throws JSONException {
		super(obj);
		if(obj.has("userPicUrl")) {
			userPicUrl = obj.getString("userPicUrl");
		}
		if(obj.has("nickname")) {
			nickname = obj.getString("nickname");
		}
		if (obj.has("dgFlag")) {
			dgFlag = obj.optString("dgFlag");
		}
	}
}
