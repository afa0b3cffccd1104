/*
 * Wraps the messageInBox object of a response in a MessageInBox after ResultViewModle reads it;
 * without that key messageInBox stays null.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收对象
 *
 */
public class MessageInBoxViewModle extends ResultViewModle {

	public MessageInBox messageInBox;

	public MessageInBoxViewModle(JSONObject object) throws JSONException {
		super(object);
		if(object.has("messageInBox")){
			messageInBox = new MessageInBox(object.getJSONObject("messageInBox"));
		}
	}
}
