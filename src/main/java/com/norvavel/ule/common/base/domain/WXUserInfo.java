/*
 * Holds a third-party user profile (id, nickname, gender code, location, avatar URL, union id) or
 * the error code and message returned in its place.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信用户信息
 *
 */
public class WXUserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String openid;
	public String nickname;
	public int sex;// 普通用户性别，1为男性，2为女性
	public String province;
	public String city;
	public String country;
	public String headimgurl;//用户头像
	public String unionid;//用户统一标识。针对一个微信开放平台账号下的应用，同一用户的unionid是唯一的。 
	public String errcode;//错误返回码
	public String errmsg;//错误信息
	
	/**
	 * Each string field starts as "" and sex as 0, and a field is replaced only when its key
	 * exists. optInt also yields 0 for a value that cannot be read as a number, so sex is 0 both
	 * when the key is absent and when it is unreadable, next to the documented 1 and 2.
	 */
	public WXUserInfo(JSONObject obj) throws JSONException {
		openid = "";
		nickname = "";
		sex =0;
		province = "";
		city = "";
		country = "";
		headimgurl = "";
		unionid = "";
		errcode = "";
		errmsg = "";
		if(obj.has("openid")) {
			openid = obj.optString("openid");
		}
		if(obj.has("nickname")) {
			nickname = obj.optString("nickname");
		}
		if(obj.has("sex")) {
			sex = obj.optInt("sex");
		}
		if(obj.has("province")) {
			province = obj.optString("province");
		}
		if(obj.has("city")) {
			city = obj.optString("city");
		}
		if(obj.has("country")) {
			country = obj.optString("country");
		}
		if(obj.has("headimgurl")) {
			headimgurl = obj.optString("headimgurl");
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
