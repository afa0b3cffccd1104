/*
 * Holds an address record with town, village and service station details, built either with all
 * fields empty or from a JSON object. Both constructors set every field to a non-null string: the
 * no-argument one to "", and the JSON one through optString, which yields "" for absent keys. The
 * JSON key names match the field names, including "city" and "area" for the names.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionAddress implements Serializable {

	private static final long serialVersionUID = 1988711353899801116L;

	public String      provinceId;// 省会
	public String      provinceName;// 省会名称

	public String      cityId;

	public String      city;  //城市

	public String      areaId;//地区

	public String      area;

	public String      address;//详细地址
	
	public String      usrName;//用户名称
	
	public String      villageNo;//村名代码
	
	public String      stationName;//服务站名称
	
	public String      mobile;//手机号码
	
	public String      townId;//镇
	
	public String      townName;//镇

	
	public String      usrOnlyIdAgt;

	/**
	 * Sets each field to "" explicitly, since the declarations carry no initializer and would
	 * otherwise be null.
	 */
	public CollectionAddress() {
		// 省会
		provinceId = "";
		// 省会名称
		provinceName = "";

		cityId = "";

		city ="";  //城市

		areaId ="";//地区

		area ="";

		address ="";//详细地址
		
		usrName="";//用户名称
		
		villageNo="";//村名代码
		
		stationName="";//服务站名称
		
		mobile="";//手机号码
		
		townId="";//镇
		
		townName="";
		
		usrOnlyIdAgt="";
	}

	/**
	 * Any key missing from the JSON becomes "", so callers can read these fields without null
	 * checks.
	 */
	public CollectionAddress(JSONObject jsonObject) throws JSONException {
			provinceId =  jsonObject.optString("provinceId");

			provinceName = jsonObject.optString("provinceName");

			cityId = jsonObject.optString("cityId");

			city = jsonObject.optString("city");

			areaId = jsonObject.optString("areaId");

			area = jsonObject.optString("area");

			address = jsonObject.optString("address");
			
			usrName=jsonObject.optString("usrName");
			
			villageNo=jsonObject.optString("villageNo");
			
			stationName=jsonObject.optString("stationName");
			
			mobile=jsonObject.optString("mobile");
			
			townId=jsonObject.optString("townId");
			
			townName=jsonObject.optString("townName");
			
			usrOnlyIdAgt=jsonObject.optString("usrOnlyIdAgt");
	}
}
