/*
 * Reads the indexInfo array of a response into IndexItem objects after ResultViewModle reads the
 * object.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexViewModleV4 extends ResultViewModle {

	public List<IndexItem> indexInfo = new ArrayList<IndexItem>();

	/**
	 * @throws JSONException
	 * 
	 */
	public IndexViewModleV4(JSONObject object) throws JSONException {
		super(object);

		// A missing array or a bad element is logged and stops the loop, leaving indexInfo with
		// the items parsed before it.
		try {
			JSONArray indexInfoArray = object.getJSONArray("indexInfo");
			for (int i = 0; i < indexInfoArray.length(); i++) {
				indexInfo.add(new IndexItem(indexInfoArray.getJSONObject(i)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
