package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢红包活动 列表信息
 */
public class GrabRedEnvelopeModle implements Serializable {

	private static final long serialVersionUID = 1L;

	public String code;
	public String msg;
	public List<GrabRedEnvelopeInfo> activity = new ArrayList<GrabRedEnvelopeInfo>();

	/**
	 * Not a ResultViewModle, so code and msg are read here directly.
	 */
	public GrabRedEnvelopeModle(JSONObject json) throws JSONException {
		if(json.has("code")){
			this.code =  json.optString("code");
		}
		if(json.has("msg")){
			this.msg =  json.optString("msg");
		}
		JSONArray resultArray;
		if(json.has("result")){
			// A result that is not an array gives null from optJSONArray and leaves the list
			// empty. A bad entry is printed and skipped.
			resultArray = json.optJSONArray("result");
			for (int i = 0; resultArray != null && i < resultArray.length(); i ++) {
				try {
					activity.add(new GrabRedEnvelopeInfo(resultArray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
