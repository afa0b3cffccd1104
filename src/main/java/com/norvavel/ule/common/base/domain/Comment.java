/*
 * Holds one product review read from JSON. Most fields are copied with optString, giving "" when
 * absent. commentDay is converted from a seconds timestamp to "yyyy-MM-dd HH:mm:ss" text in the
 * default time zone. The no-argument constructor leaves every field null.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable {

	private static final long serialVersionUID = 2938371153899811116L;

	public String usrName;// 用户名称

	/**
	 * 商品质量
	 */
	public String productQuality;
	/**
	 * 服务质量
	 */
	public String serviceQuality;
	public String logisticsSpeed;
	public String plusComment;
	/**
	 * 卖家回复
	 */
	public String merchantExplain;
	/**
	 * 卖家追加评论
	 */
	public String merchantPlusExplain;

	public String createTime;

	public String userIcon;
	public String commentDay;
	public String usrOnlyid;
	
	public String commentId;
	
	public String commentContent;
	

	public Comment() {

	}
	public Comment(JSONObject jsonObject) throws JSONException {
		usrName = jsonObject.optString("usrName");

		productQuality = jsonObject.optString("productQuality");

		serviceQuality = jsonObject.optString("serviceQuality");

		logisticsSpeed = jsonObject.optString("logisticsSpeed");

		plusComment = jsonObject.optString("plusComment");

		merchantExplain = jsonObject.optString("merchantExplain");

		merchantPlusExplain = jsonObject.optString("merchantPlusExplain");

		createTime = jsonObject.optString("createTime");

		userIcon = jsonObject.optString("userIcon");
		try {
			// commentDay arrives in seconds; format it, or keep the raw value if it is not a number
			if(jsonObject.has("commentDay"))
			{
				// Multiplies by 1000 because Date takes milliseconds; for example, 60 becomes
				// 60000 ms, one minute after the epoch.
				long time=jsonObject.getLong("commentDay")*1000;  
				Date date = new Date(time);
				commentDay=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
			}
		} catch (Exception e) {
			// An absent key skips both branches, so commentDay stays null rather than "".
			if(jsonObject.has("commentDay"))
				commentDay = jsonObject.getString("commentDay");
		}		
		
		commentId = jsonObject.optString("commentId");
		commentContent = jsonObject.optString("commentContent");
	}
}
