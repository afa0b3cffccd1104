/*
 * Turns a cardsInfo array into a list of PostCard objects after the superclass constructor gets
 * the JSON.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取我的认证卡列表 接口返回结果数据
 * 
 * **/
public class PostCardsViewModle extends ResultViewModle implements
		Serializable {
	private static final long serialVersionUID = -3433253402290050834L;

	public ArrayList<PostCard> cardsInfo;

	public PostCardsViewModle(JSONObject json) throws JSONException {
		super(json);
		cardsInfo = new ArrayList<>();
		// cardsInfo 是 list
		if (json.has("cardsInfo")) {

			JSONArray jsonarray = json.getJSONArray("cardsInfo");
			for (int i = 0; i < jsonarray.length(); i++) {
				// PostCard reads each of its sixteen keys with getString, so a card missing any of
				// them throws here and is logged and left out.
				try {
					this.cardsInfo.add(new PostCard(jsonarray.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

}
