/*
 * Reads search keyword suggestions from wap_searchkeyword into WapSearchkeywordBean items after
 * ResultViewModle reads the response.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NwRecommondModel extends ResultViewModle {
	public List<WapSearchkeywordBean> wap_searchkeyword = new ArrayList<WapSearchkeywordBean>();

	public NwRecommondModel(JSONObject object,String type) throws JSONException {
		super(object);

		if (object.has("wap_searchkeyword")) {
			// Errors end the loop silently: a non-array value makes keywordArray null, and a
			// non-object element makes the bean constructor fail, keeping only items added before
			// it.
			try {
				JSONArray keywordArray = object.optJSONArray("wap_searchkeyword");
				for (int i = 0; i < keywordArray.length(); i++) {
					this.wap_searchkeyword.add(new WapSearchkeywordBean(keywordArray.optJSONObject(i)));
				}
			} catch (Exception e) {
			}
		}

	}

	public static class WapSearchkeywordBean {

		public String title = "";

		public WapSearchkeywordBean(JSONObject object) {
			this.title = object.optString("title");
		}
	}

}
