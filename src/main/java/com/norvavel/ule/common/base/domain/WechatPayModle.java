/*
 * Parses the base result, then, when a weChatPrePayRsp key is present, builds the nested prepay
 * response from it.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatPayModle extends ResultViewModle {
	
	private static final long serialVersionUID = 1L;

	public WeChatPrePayRsp weChatPrePayRsp;

	public WechatPayModle(JSONObject obj) throws JSONException {
		super(obj);
		if(obj.has("weChatPrePayRsp")) {
			weChatPrePayRsp = new WeChatPrePayRsp(obj.optJSONObject("weChatPrePayRsp"));
		}
	}

}
