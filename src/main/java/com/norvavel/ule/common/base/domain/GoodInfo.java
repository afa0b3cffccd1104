/*
 * Holds one goods listing for sale, built either from a JSON object or from a type and a start
 * time in milliseconds. The JSON constructor reads the listing fields and then sets type to 0. The
 * two-argument constructor sets type and fills both beginTime and its formatted text, startTime.
 * Each setter changes one field only, so the class does not keep beginTime, startTime and endTime
 * in step.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息
 * 
 */
public class GoodInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String goodsCode;
	public String goodsImgUrl;
	public String goodsName;
	public String goodsPrice;
	public String id;
	public String seckillInfoCode;
	public String seckillPrice;
	public String seckillRate;
	public String sellLimitFlag;
	public String listingId;
	public int sellStorageNum;
	public int storageNum;
	public String storeId;
	public int orderNum;
	public int dayLimitNum = 1;
	public int orderMinNum = 1;
	public String freightAmount = "";
	public String uleAmount= "0";
	public String merchantAmount= "0";
	public int beforeShare;
	public String merchantOnlyid = "";
	public String isShowMarkOffPrice = "0";	//是否需要显示划线价格 0-不显示 1-显示
	public String merchantFreightPay = "";
	public String weight="";
	public String depotId="";
	public String itemId="";

	
	public long beginTime;    //开售时间
	public long endTime;
	public int type;
	public String startTime;
	public String activityCode;
	public String activityTag;
	public int priority;
	
	public GoodInfo(){
	}

	/**
	 * beginTime is epoch milliseconds; startTime is its text as yyyy-MM-dd HH:mm:ss in the default
	 * time zone, so 0 gives 1970-01-01 00:00:00 under UTC.
	 */
	public GoodInfo(int type, long beginTime){
		this.beginTime = beginTime;
		this.type = type;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.startTime = format.format(new Date(beginTime));
	}

	/**
	 * Fields read without has() get optString's "" or optInt's 0 when missing. dayLimitNum and
	 * orderMinNum are guarded, so an absent key keeps their default of 1.
	 */
	public GoodInfo(JSONObject json) throws JSONException {
		this.goodsCode = json.optString("goodsCode");
		this.goodsImgUrl = json.optString("goodsImgUrl");
		this.goodsName = json.optString("goodsName");
		this.goodsPrice = json.optString("goodsPrice");
		this.id = json.optString("id");
		this.seckillInfoCode = json.optString("seckillInfoCode");
		this.seckillPrice = json.optString("seckillPrice");
		this.seckillRate = json.optString("seckillRate");
		this.sellLimitFlag = json.optString("sellLimitFlag");
		this.listingId = json.optString("listingId");
		this.sellStorageNum = json.optInt("sellStorageNum");
		this.storageNum = json.optInt("storageNum");
		this.storeId = json.optString("storeId");
		this.orderNum = json.optInt("orderNum");
		if(json.has("dayLimitNum")){
			this.dayLimitNum =  json.optInt("dayLimitNum");
		}
		if(json.has("orderMinNum")){
			this.orderMinNum =  json.optInt("orderMinNum");
		}
		if(json.has("beforeShare")){
			this.beforeShare =  json.optInt("beforeShare");
		}
		if(json.has("merchantOnlyid")){
			this.merchantOnlyid =  json.optString("merchantOnlyid");
		}
		if(json.has("isShowMarkOffPrice")){
			this.isShowMarkOffPrice = json.optString("isShowMarkOffPrice");
		}

		if(json.has("merchantFreightPay")){
			this.merchantFreightPay = json.optString("merchantFreightPay");
		}
		if (json.has("weight")){
			this.weight= json.optString("weight");
		}
		if (json.has("depotId")){
			this.depotId= json.optString("depotId");
		}
		if (json.has("itemId")){
			this.itemId= json.optString("itemId");
		}
		// Set after all parsing, so a GoodInfo built from JSON is type 0 whatever the input holds.
		type = 0;
	}

	public void setEndTime(long endTime){
		this.endTime = endTime;
	}

	/**
	 * Updates beginTime only; startTime keeps its earlier text until setStartTime is called.
	 */
	public void setBeginTime(long beginTime){
		this.beginTime = beginTime;
	}

	public void setStartTime(String date){
		this.startTime = date;
	}

	public void setActivityCode(String code){
		this.activityCode = code;
	}

}
