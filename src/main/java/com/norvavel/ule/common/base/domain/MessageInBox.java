/*
 * Holds an inbox page: total as a string and each element of messageList as a UleMessage.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心收件箱
 */
public class MessageInBox implements Serializable {

	public List<UleMessage> messageList = new ArrayList<UleMessage>();
	public String total;

	public MessageInBox(JSONObject object) throws JSONException {
		if (object.has("total")) {
			total = object.getString("total");
		}
		if (object.has("messageList")) {
			// getJSONArray throws when messageList is not an array, failing the whole constructor;
			// a single bad message is only logged and skipped.
			JSONArray messageListArray = object.getJSONArray("messageList");
			for (int i = 0; i < messageListArray.length(); i++) {
				try {
					messageList.add(new UleMessage(messageListArray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
