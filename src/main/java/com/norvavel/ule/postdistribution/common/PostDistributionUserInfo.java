/*
 * Builds a user result from a JSON response: the base ResultViewModle reads the common fields,
 * then a DsInfo is built only when a dsInfo object is present; otherwise mDsInfo stays null.
 */
package com.norvavel.ule.postdistribution.common;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 *
 */
public class PostDistributionUserInfo extends ResultViewModle{

	public static final long serialVersionUID = 1L;

	public DsInfo mDsInfo = null;

	public PostDistributionUserInfo(JSONObject src) throws JSONException {
		super(src);
		if(src.has("dsInfo"))
			mDsInfo = new DsInfo(src.getJSONObject("dsInfo"));
	}
	@Override
	public String toString() {
		return "PostDistributionUserInfo [mDsInfo=" + mDsInfo + "]";
	}


}
