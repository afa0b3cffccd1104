package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PostCard extends ResultViewModle implements Serializable {

	private static final long serialVersionUID = 1L;

	/*
	 * cardId : 卡ID userId : 用户ID userName : 持卡人姓名 mobileNumber
	 * : 手机号 certType : 证件类型 certNo : 证件号码 cardType : 卡类型 cardKind : 卡种 cardProvinceCode
	 * : 卡所属省份代码 cardProvince : 卡所属省份 signNo : 签约协议号 bankCode : 银行卡户行机构号 bankEnAbbr
	 * : 发卡行英文缩写 bankRemark : 银行别名 smartpayStatus : 免密开关状态 0关闭，1开启 cardNo : 卡号
	 */

	public String cardId;
	public String userId;
	public String userName;
	public String mobileNumber;
	public String certType;
	public String certNo;
	public String cardType;
	public String cardKind;
	public String cardProvinceCode;
	public String cardProvince;
	public String signNo;
	public String bankCode;
	public String bankEnAbbr;
	public String bankRemark;
	public String smartpayStatus;
	public String cardNo;

	/**
	 * Builds an empty card with every field null.
	 */
	public PostCard() {

	}

	/**
	 * Every key is required. Any missing key throws JSONException, so no partly filled card is
	 * ever built. This constructor does not pass data to the parent constructor.
	 */
	public PostCard(JSONObject data) throws JSONException {
		cardId = data.getString("cardId");
		userId = data.getString("userId");
		userName = data.getString("userName");
		mobileNumber = data.getString("mobileNumber");
		certType = data.getString("certType");
		certNo = data.getString("certNo");
		cardType = data.getString("cardType");
		cardKind = data.getString("cardKind");
		cardProvinceCode = data.getString("cardProvinceCode");
		cardProvince = data.getString("cardProvince");
		signNo = data.getString("signNo");
		bankCode = data.getString("bankCode");
		bankEnAbbr = data.getString("bankEnAbbr");
		bankRemark = data.getString("bankRemark");
		smartpayStatus = data.getString("smartpayStatus");
		cardNo = data.getString("cardNo");
	}

}
