/*
 * Parses the list of reasons for partial signing or refusal; ResultViewModle reads the common
 * response fields first.
 */
package com.norvavel.ule.postdistribution.common;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 部分签收/拒收原因列表（unusualStatus） */
public class PartSignReasonListData extends ResultViewModle {

	private static final long serialVersionUID = 1L;

	public List<PartSignReason> configs = null;

	public PartSignReasonListData(JSONObject json) throws JSONException {
		super(json);
		// The configs array is read only when jsonIsNull returns true; otherwise configs stays
		// null rather than an empty list.
		if (jsonIsNull("configs", json)) {
			JSONArray array = json.getJSONArray("configs");
			configs = new ArrayList<PartSignReason>();
			for (int i = 0; i < array.length(); i++) {
				// An entry that fails to parse is printed and skipped, so configs can hold fewer
				// items than the array.
				try {
					configs.add(new PartSignReason(array.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
