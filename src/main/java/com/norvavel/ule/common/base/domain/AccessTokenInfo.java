/*
 * Parses a token response: the superclass constructor reads the same JSON object first, then the
 * nested "data" object becomes an AccessToken and "resultCode" is copied if present, otherwise
 * both stay null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenInfo extends ResultViewModle {
	private static final long serialVersionUID = 1L;

	public AccessToken data;
	
	public String resultCode;


	public AccessTokenInfo(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		if (jsonObject.has("data"))
			data = new AccessToken(jsonObject.getJSONObject("data"));
		if (jsonObject.has("resultCode"))
			resultCode = jsonObject.getString("resultCode");
	}



	/**
	 * Inner, non-static class, so each instance belongs to an enclosing AccessTokenInfo;
	 * accessToken and expiresIn stay "" when their keys are absent.
	 */
	public class AccessToken {
		public String accessToken = "";
		public String expiresIn = "";
		public AccessToken(JSONObject jsonObject) throws JSONException {
			if (jsonObject.has("accessToken"))
				accessToken = jsonObject.getString("accessToken");
			if (jsonObject.has("expiresIn"))
				expiresIn = jsonObject.getString("expiresIn");
		}
	}
}
