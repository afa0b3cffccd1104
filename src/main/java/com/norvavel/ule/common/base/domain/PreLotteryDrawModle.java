/*
 * Parses a lottery draw response into a code, a message and a list of PreLotteryDrawInfo prizes.
 * It does not extend ResultViewModle and reads code and msg itself.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreLotteryDrawModle implements Serializable {

	private static final long serialVersionUID = 1L;
	public String code; // 结果码
	public String msg; // 结果描述
	public List<PreLotteryDrawInfo> result; // 结果对象数组

	/** 数据解析 **/
	public PreLotteryDrawModle(JSONObject json) throws JSONException {
		super();

		result = new ArrayList<>();

		if (json.has("code")) {
			this.code = json.optString("code");
		}
		if (json.has("msg")) {
			this.msg = json.optString("msg");
		}
		// The text form of the value must begin with "[", so an object result leaves the list
		// empty. A prize that fails is logged and skipped.
		if (json.has("result") && json.optString("result").startsWith("[")) {
			JSONArray result_json = json.optJSONArray("result");
			for (int i = 0; i < result_json.length(); i++) {
				try {
					this.result.add(new PreLotteryDrawInfo(result_json.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}
}
