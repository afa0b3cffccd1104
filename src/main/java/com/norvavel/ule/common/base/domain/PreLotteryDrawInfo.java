/*
 * Parses one prize entry of a lottery draw. PreLotteryDrawModle builds one for each element of its
 * result array.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PreLotteryDrawInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String prizeCode; // 礼品编号
	public String prizeName; // 礼品名称, 对应页面 礼品描述
	public int type; // 礼品类型
	public String splitCode; // 获奖编号, 对应页面 领奖编号
	public double prizeAmount; // 礼品金额
	public int quantity; // 礼品数量
	public int prizeLevel; // 奖项等级

	public PreLotteryDrawInfo(JSONObject result_json) throws JSONException {
		super();
		if (result_json.has("prizeCode")) {
			this.prizeCode = result_json.optString("prizeCode");
		}
		if (result_json.has("prizeName")) {
			this.prizeName = result_json.optString("prizeName");
		}
		if (result_json.has("type")) {
			// optInt yields 0 for a value it can't convert, and an absent key also leaves 0, so a
			// 0 does not tell the two apart.
			this.type = result_json.optInt("type");
		}
		if (result_json.has("splitCode")) {
			this.splitCode = result_json.optString("splitCode");
		}
		if (result_json.has("prizeAmount")) {
			// optDouble yields NaN for a non-numeric value such as "abc". An absent key leaves the
			// default 0.0.
			this.prizeAmount = result_json.optDouble("prizeAmount");
		}
		if (result_json.has("quantity")) {
			this.quantity = result_json.optInt("quantity");
		}
		if (result_json.has("prizeLevel")) {
			this.prizeLevel = result_json.optInt("prizeLevel");
		}
	}
}
