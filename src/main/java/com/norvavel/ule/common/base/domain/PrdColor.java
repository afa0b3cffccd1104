/*
 * Parses one colour option: its name, its id and the specifications offered under it, each built
 * by PrdSpecification.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品颜色信息
 * **/
public class PrdColor implements Serializable {

	public String colorName;
	public String colorId;
	public List<PrdSpecification> specifications;
	/**
	 * The constructor never sets this, so it stays false until other code marks the colour as
	 * having stock.
	 */
	public boolean hasStorage = false;// 这个是用来判断这个颜色所影射的规格是否有库存的

	public PrdColor(JSONObject json) throws JSONException {
		super();
		specifications = new ArrayList<>();
		if (json.has("colorName")) {
			this.colorName = json.getString("colorName");
		}
		if (json.has("colorId")) {
			this.colorId = json.getString("colorId");
		}
		if (json.has("specifications")) {
			JSONArray specifications_json = json.getJSONArray("specifications");
			for (int i = 0; i < specifications_json.length(); i++) {
				try {
					// A failing entry is logged and skipped. An absent specifications key leaves
					// the list empty, not null.
					this.specifications.add(new PrdSpecification(specifications_json.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
