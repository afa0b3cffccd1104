package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindItemShareModel extends ResultViewModle
{
	private static final long serialVersionUID = 1L;
	
	public List<ItemShare> itemShareList = new ArrayList<ItemShare>();

	public FindItemShareModel(JSONObject json) throws JSONException
	{
		super(json);

		if (json.has("itemShareList")){
			// A value that is not a JSON array makes optJSONArray return null, and the list stays
			// empty.
			JSONArray itemShareListJson = json.optJSONArray("itemShareList");
			for (int i = 0; itemShareListJson != null && i < itemShareListJson.length(); i++)
			{
				itemShareList.add(new ItemShare(itemShareListJson.optJSONObject(i)));
			}
		}


	}

}
