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
			// If present, itemShareList must be a JSON array. Otherwise optJSONArray returns null
			// and length() throws out of the constructor.
			JSONArray itemShareListJson = json.optJSONArray("itemShareList");
			for (int i = 0; i < itemShareListJson.length(); i++)
			{
				itemShareList.add(new ItemShare(itemShareListJson.optJSONObject(i)));
			}
		}


	}

}
