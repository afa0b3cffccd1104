/*
 * Holds an access-token response: the token, its lifetime in seconds, a refresh token, the user's
 * id, the granted scopes and an error code and message.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信授权凭证
 *
 */
public class WXAccessToken implements Serializable {

	private static final long serialVersionUID = 1L;
	public String access_token;//接口调用凭证
	public String expires_in;//access_token接口调用凭证超时时间，单位（秒）
	public String refresh_token;//用户刷新access_token
	public String openid;//授权用户唯一标识
	public String scope;//用户授权的作用域，使用逗号（,）分隔
	public String unionid;//当且仅当该移动应用已获得该用户的userinfo授权时，才会出现该字段。
	public String errcode;//错误返回码
	public String errmsg;//错误信息
	
	/**
	 * Every field starts as "" and is replaced only when its key exists, so an error response
	 * fills errcode and errmsg while the token fields stay "", and a success response leaves the
	 * two error fields "". optString renders numbers as text, so an expires_in of 7200 is stored
	 * as "7200".
	 */
	public WXAccessToken(JSONObject obj) throws JSONException {
		access_token = "";
		expires_in = "";
		refresh_token = "";
		openid = "";
		scope = "";
		unionid = "";
		errcode = "";
		errmsg = "";
		if(obj.has("access_token")) {
			access_token = obj.optString("access_token");
		}
		if(obj.has("expires_in")) {
			expires_in = obj.optString("expires_in");
		}
		if(obj.has("refresh_token")) {
			refresh_token = obj.optString("refresh_token");
		}
		if(obj.has("openid")) {
			openid = obj.optString("openid");
		}
		if(obj.has("scope")) {
			scope = obj.optString("scope");
		}
		if(obj.has("unionid")) {
			unionid = obj.optString("unionid");
		}
		if(obj.has("errcode")) {
			errcode = obj.optString("errcode");
		}
		if(obj.has("errmsg")) {
			errmsg = obj.optString("errmsg");
		}
	}
}
