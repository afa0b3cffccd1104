/*
 * Holds one address as strings, built either empty or from a JSON object. Every field starts as
 * "", and the JSON constructor reads all keys but cityName with optString, so a missing key gives
 * "". A failed read of cityName gives the placeholder "未知" instead.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Address implements Serializable {

	private static final long serialVersionUID = 1988711353899801116L;
	public String addressId = "";

	/**
	 * 用户ID
	 */
	public String userID = "";

	/**
	 * 用户具体地址
	 */
	public String userAddress = "";

	/**
	 * 邮编
	 */
	public String postalCode = "";

	/**
	 * 国家
	 */
	public String country = "";

	/**
	 * 省会Id
	 */
	public String provinceId = "";

	/**
	 * 省会名称
	 */
	public String provinceName = "";

	/**
	 * 城市ID
	 */
	public String cityId = "";

	/**
	 * 城市名称
	 */
	public String cityName = "";

	/**
	 * 用户名称
	 */
	public String userName = "";

	/**
	 * 手机号
	 */
	public String phoneNumber = "";

	/**
	 * 是否首选地址 Y是 N否
	 */
	public String ismyprimaryaddress = "";

	/**
	 * 创建时间
	 */
	public String createtime = "";

	public String areaId = "";
	
	public String areaName = "";
	
	public String telNumber = "";
	
	public String telAreaCode = "";
	
	/**
	 * Neither constructor assigns this field, so it keeps this initial empty string until set from
	 * outside.
	 */
	public String falgNew = "";
	
	/**
	 * Re-assigns the same empty strings the field initializers already hold, so every field starts
	 * non-null.
	 */
	public Address() {
		addressId = "";

		/**
		 * 用户ID
		 */
		userID = "";

		/**
		 * 用户具体地址
		 */
		userAddress = "";

		/**
		 * 邮编
		 */
		postalCode = "";

		/**
		 * 国家
		 */
		country = "";

		/**
		 * 省会Id
		 */
		provinceId = "";

		/**
		 * 省会名称
		 */
		provinceName = "";

		/**
		 * 城市ID
		 */
		cityId = "";

		/**
		 * 城市名称
		 */
		cityName = "";

		/**
		 * 用户名称
		 */
		userName = "";

		/**
		 * 手机号
		 */
		phoneNumber = "";

		/**
		 * 是否首选地址 Y是 N否
		 */
		ismyprimaryaddress = "";

		/**
		 * 创建时间
		 */
		createtime = "";

		areaId = "";
		
		areaName = "";
		
		telNumber = "";
		
		telAreaCode = "";
	}

	/**
	 * optString returns "" for an absent key rather than throwing, so only the cityName read below
	 * can fail.
	 */
	public Address(JSONObject jsonObject) throws JSONException {
		addressId = jsonObject.optString("addressId");

		userID = jsonObject.optString("userID");

		userAddress = jsonObject.optString("userAddress");

		postalCode = jsonObject.optString("postalCode");

		country = jsonObject.optString("country");

		provinceId = jsonObject.optString("provinceId");

		provinceName = jsonObject.optString("provinceName");

		cityId = jsonObject.optString("cityId");

		// getString throws when cityName is absent, and the catch stores "未知". An absent cityName
		// therefore reads as that placeholder rather than as an empty string like the other
		// fields. Any other exception from this read is handled the same way.
		try {
			cityName = jsonObject.getString("cityName");
		} catch (Exception e) {
			cityName = "未知";
		}

		userName = jsonObject.optString("userName");

		phoneNumber = jsonObject.optString("phoneNumber");

		ismyprimaryaddress = jsonObject.optString("ismyprimaryaddress");

		createtime = jsonObject.optString("createtime");

		areaId = jsonObject.optString("areaId");

		areaName = jsonObject.optString("areaName");

		telNumber = jsonObject.optString("telNumber");

		telAreaCode = jsonObject.optString("telAreaCode");
	}

}
