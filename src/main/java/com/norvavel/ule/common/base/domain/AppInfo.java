/*
 * Mutable holder for app and session values; every field starts as an empty string, so none is
 * null unless a caller assigns null.
 */
package com.norvavel.ule.common.base.domain;

/**
 * 应用信息，作为请求头发送；version_no、session_id、uuid、X-Emp-Token 由响应头回写
 */
public class AppInfo {
	public String Appkey = "";
	public String API_GATEWAY_version_no = "";
	public String SessionID = "";
	public String UUID = "";
	public String header_token = "";
	/** 渠道号 */
	public String android_market = "";
	public String versionName = "";
	public String versionCode = "";
	public String client_type = "";
	public String vpsService_villageNo = "";
	public String vpsService_usrOnlyid = "";
	public String token = "";
}
