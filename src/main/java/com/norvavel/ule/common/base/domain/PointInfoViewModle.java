/*
 * Parses a points response. After the superclass constructor gets the JSON, an optional
 * myPointInfo object becomes a MyPointInfo holding point totals and a list of PointInfo records.
 * Each nested constructor copies only the keys that are present, so absent keys leave String
 * fields null rather than empty.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointInfoViewModle extends ResultViewModle {

	public MyPointInfo myPointInfo;

	public PointInfoViewModle(JSONObject json) throws JSONException {
		super(json);

		// myPointInfo stays null when the key is absent, so callers must check it. A value that is
		// not an object throws JSONException out of the constructor.
		if (json.has("myPointInfo")) {
			myPointInfo = new MyPointInfo(json.getJSONObject("myPointInfo"));
		}

	}

	/**
	 * 我的积分信息类
	 * 
	 * 对应 myPointInfo
	 * 
	 */
	public static class MyPointInfo implements Serializable {

		public String total;
		public String availablePoint; // 可用积分
		public String willExpiredPoint; // 30天内过期积分
		public String sumIncomePoint; // 累计获得积分
		public String willbePoint; // 在途积分
		public String sumOutcomePoint; // 累计消费积分
		public ArrayList<PointInfo> pointInfo = new ArrayList<>();

		public MyPointInfo(JSONObject json) throws JSONException {
			super();
			// getString on a present key throws when the value can't be read as a string. That
			// aborts this object and, through the outer constructor, the whole response.
			if (json.has("total")) {
				this.total = json.getString("total");
			}
			if (json.has("availablePoint")) {
				this.availablePoint = json.getString("availablePoint");
			}
			if (json.has("willExpiredPoint")) {
				this.willExpiredPoint = json.getString("willExpiredPoint");
			}
			if (json.has("sumIncomePoint")) {
				this.sumIncomePoint = json.getString("sumIncomePoint");
			}
			if (json.has("willbePoint")) {
				this.willbePoint = json.getString("willbePoint");
			}
			if (json.has("sumOutcomePoint")) {
				this.sumOutcomePoint = json.getString("sumOutcomePoint");
			}
			if (json.has("pointInfo")) {
				JSONArray jsonarray = json.getJSONArray("pointInfo");

				// A record that throws is logged and dropped while the others are still added, so
				// a list index need not match the JSON index.
				for (int i = 0; i < jsonarray.length(); i++) {
					try {
						this.pointInfo.add(new PointInfo(jsonarray.getJSONObject(i)));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		/**
		 * 积分详情 对应 pointInfo
		 * 
		 */
		public static class PointInfo implements Serializable {

			public String incomePoint; // 增加积分
			public String createTime; // 创建时间
			public String eventName; // 事件名称
			public String orderId; // 订单编号
			public String outcomePoint; // 支出积分

			public PointInfo(JSONObject json) throws JSONException {
				super();
				if (json.has("incomePoint")) {
					this.incomePoint = json.getString("incomePoint");
				}
				if (json.has("createTime")) {
					this.createTime = json.getString("createTime");
				}
				if (json.has("eventName")) {
					this.eventName = json.getString("eventName");
				}
				if (json.has("orderId")) {
					this.orderId = json.getString("orderId");
				}
				if (json.has("outcomePoint")) {
					this.outcomePoint = json.getString("outcomePoint");
				}
			}
		}
	}

}
