/*
 * Holds a user's account and profile data as a serializable bean of public string fields, many
 * preset to "" or "0" so callers read those values instead of null. Objects come from plain
 * arguments or from one of three JSON constructors, each reading its own key set: the
 * single-argument and boolean forms share most keys, while the int form reads userId, photoUrl and
 * point. Each JSON constructor copies only keys that exist, so absent keys keep the field
 * defaults, and a failing getString reaches the caller as JSONException.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户实体类
 * 
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed id checked by Java serialization; changing it makes previously serialized UserInfo
	 * objects fail to deserialize.
	 */
	private static final long serialVersionUID = 3168310794325063626L;

	public String userToken = ""; // 用户登录票据
	public String userEmail = ""; // 用户邮箱
	public String userName = ""; // 用户名称
	public String userID = ""; // 用户ID
	public String userIconUrl = ""; // 用户头像
	public String isBind = "false"; // 是否可以绑定
	public String Phone = ""; // 绑定手机号
	public String bindMobile = ""; // 已绑定的手机号
	public String staffId = ""; // 登录人id
	public String staffName = "";
	public String loginMobileNum = "";
	public String openId = ""; // yusi使用
	public String dgFlag = "0";


	public String point = "";

	public String picUrl = "";

	public String signature = "";
	public String mobileNo = "";
	public String isupLoad = "0";
	/**
	 * Fields from here on have no initializer and stay null unless a constructor assigns them.
	 */
	public String userMobile;
	public String employeeId;
	public String cardId;
	public String mobileNumber;
	public String pwd;
	public String cpwd;
	public String availableStampNum;
	public Long createTime;
	public String gender;//性别
	public String mobileValidateCode;//验证码
	public String openfireName;//openfire聊天 账号
	public String openfirePwd;//openfire聊天 密码

	/** 记录第三方的信息 **/
	private String from ; //"100"
	/**
	 * from and helloSecretKey are set only by the two employee-style constructors: helloSecretKey
	 * always becomes "", and from becomes "100" or the caller's value.
	 */
	private String helloSecretKey ;//""

	public UserInfo() {
		userToken = "";
		userEmail = "";
		userName = "";
		userID = "";
		userMobile = "";
		dgFlag = "0";
	}

	/**
	 * mobileNumber mirrors userMobile here, so both start equal; userID, userToken and similar
	 * fields keep their declared defaults.
	 */
	public UserInfo(String employeeId, String cardId, String userMobile, String userName) {
		this.employeeId = employeeId;
		this.cardId = cardId;
		this.userMobile = userMobile;
		this.userName = userName;
		mobileNumber = userMobile;
		from = "100";
		helloSecretKey = "";
	}

	public UserInfo(String employeeId, String cardId, String userMobile, String userName,String mobleNum,String from) {
		this.employeeId = employeeId;
		this.cardId = cardId;
		this.userMobile = userMobile;
		this.userName = userName;
		mobileNumber = userMobile;
		this.from = from;
		helloSecretKey = "";
	}

	public UserInfo(String userID, String userEmail, String userName, String userMobile, String userToken) {
		this.userID = userID;
		this.userEmail = userEmail;
		this.userName = userName;
		this.userMobile = userMobile;
		this.userToken = userToken;
	}

	/**
	 * optString leaves bindMobile and the two chat account fields at "" when their keys are
	 * missing, while the has-guarded fields keep their declared defaults.
	 */
	public UserInfo(JSONObject obj) throws JSONException {
		if (obj.has("userID")) {
			userID = obj.getString("userID");
		}
		if (obj.has("userName")) {
			userName = obj.getString("userName");
		}
		if (obj.has("userMobile")) {
			userMobile = obj.getString("userMobile");
			// A JSON null read as text becomes "" in any letter case, so "NULL" and "null" both
			// yield ""; of the JSON constructors, only this one does that for userMobile.
			if ("null".equals(userMobile.toLowerCase())) {
				userMobile = "";
			}
		}
		if (obj.has("userToken")) {
			userToken = obj.getString("userToken");
		}
		if (obj.has("userEmail")) {
			userEmail = obj.getString("userEmail");
		}
		if (obj.has("isBind")) {
			isBind = obj.getString("isBind");
		}
		if (obj.has("dgFlag")) {
			dgFlag = obj.getString("dgFlag");
		}
		bindMobile = obj.optString("bindMobile");
		openfireName = obj.optString("openfireName");
		openfirePwd = obj.optString("openfirePwd");


	}

	/**
	 * The int only selects this overload; the lowercase-d key userId fills userID and photoUrl
	 * fills picUrl.
	 */
	public UserInfo(JSONObject obj, int i) throws JSONException {
		if (obj.has("point")) {
			point = obj.getString("point");
		}
		if (obj.has("userId")) {
			userID = obj.getString("userId");
		}
		if (obj.has("photoUrl")) {
			picUrl = obj.getString("photoUrl");
		}
		if (obj.has("userToken")) {
			userToken = obj.getString("userToken");
		}
		if (obj.has("userName")) {
			userName = obj.getString("userName");
		}
		if (obj.has("signature")) {
			signature = obj.getString("signature");
		}
		if (obj.has("mobileNo")) {
			mobileNo = obj.getString("mobileNo");
		}
		if (obj.has("isupLoad")) {
			isupLoad = obj.getString("isupLoad");
		}
		if (obj.has("availableStampNum")){
			availableStampNum = obj.getString("availableStampNum");
		}
		if (obj.has("dgFlag")) {
			dgFlag = obj.optString("dgFlag");
		}
	}

	/**
	 * YUSI 用户信息
	 */
	public UserInfo(JSONObject obj, boolean ys) throws JSONException {
		// Reads the same keys as the single-argument form plus openId, but keeps userMobile as
		// received without the "null" check; the boolean only selects the overload.
		if (obj.has("userID")) {
			userID = obj.getString("userID");
		}
		if (obj.has("userName")) {
			userName = obj.getString("userName");
		}
		if (obj.has("userMobile")) {
			userMobile = obj.getString("userMobile");
		}
		if (obj.has("userToken")) {
			userToken = obj.getString("userToken");
		}
		if (obj.has("userEmail")) {
			userEmail = obj.getString("userEmail");
		}
		if (obj.has("isBind")) {
			isBind = obj.getString("isBind");
		}
		if (obj.has("openId")) {
			openId = obj.getString("openId");
		}
		if (obj.has("dgFlag")) {
			dgFlag = obj.getString("dgFlag");
		}
		bindMobile = obj.optString("bindMobile");
		openfireName = obj.optString("openfireName");
		openfirePwd = obj.optString("openfirePwd");

	}

	public void setYuSiUser(String openId) {
		this.openId = openId;
	}

}
