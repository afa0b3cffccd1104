/*
 * Reads comment summary values and the "commentInfo" array into Comment objects after the
 * superclass parses the same object. All reads share one try block, so a failing element stops
 * parsing there and the error is only logged. Comments added before the failure stay in the list,
 * and later ones are dropped.
 */
package com.norvavel.ule.common.base.domain;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsViewModle extends ResultViewModle {


	
	public CommentsViewModle(JSONObject jsonObject) throws JSONException {
		super(jsonObject);
		
		try {
			if(jsonObject.has("totalCount"))
				totalCount = jsonObject.optString("totalCount");
			
			if(jsonObject.has("productId"))
				productId = jsonObject.optString("productId");
			
			if(jsonObject.has("productName"))
				productName = jsonObject.optString("productName");
			
			if(jsonObject.has("totalComment"))
				totalComment = jsonObject.optString("totalComment");
			
			if(jsonObject.has("commentInfo"))
			{
				JSONArray jsonarray = jsonObject.optJSONArray("commentInfo");
				for (int i = 0; i < jsonarray.length(); i++) {
					commentInfo.add(new Comment(jsonarray.getJSONObject(i)));
				}
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Field initializers run after super() and before the rest of the constructor body, so these
	 * defaults are in place even though they are declared below it.
	 */
	public String  totalCount = "";
	
	public String  productId = "";
	
	public String productName = "";
	
	public String totalComment = "";
	
	public List<Comment> commentInfo = new ArrayList<Comment>();
}
