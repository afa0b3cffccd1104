/*
 * Holds one red-envelope grab activity from a JSON object. Each key is copied only when present,
 * so an absent id or time stays 0 and an absent name or code stays null.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢红包活动信息
 */
public class GrabRedEnvelopeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int activityId;
	public String activityName;
	public String activityNo;
	public String themeCode;
	public int themeId;
	/**
	 * sellTime, startTime, endTime and curDate are read with optLong, so a value that is not a
	 * number or numeric string becomes 0.
	 */
	public long sellTime;
	public long startTime;
	public long endTime;
	public long curDate;



	public GrabRedEnvelopeInfo(JSONObject json) throws JSONException {
		if(json.has("activityId")){
			this.activityId =  json.optInt("activityId");
		}
		if(json.has("activityName")){
			this.activityName =  json.optString("activityName");
		}
		if(json.has("activityNo")){
			this.activityNo =  json.optString("activityNo");
		}
		if(json.has("themeCode")){
			this.themeCode =  json.optString("themeCode");
		}
		if(json.has("themeId")){
			this.themeId =  json.optInt("themeId");
		}
		if(json.has("sellTime")){
			this.sellTime =  json.optLong("sellTime");
		}
		if(json.has("startTime")){
			this.startTime =  json.optLong("startTime");
		}
		if(json.has("endTime")){
			this.endTime =  json.optLong("endTime");
		}
		if(json.has("curDate")){
			this.curDate =  json.optLong("curDate");
		}
	}
}
