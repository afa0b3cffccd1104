/*
 * Holds one abnormal waybill option as a name, value and rank, plus an isSelected flag for its
 * selection state.
 */
package com.norvavel.ule.postdistribution.common;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class WayBillAbnormalInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;

	public String value;

	public String rank;

	/**
	 * Starts false under both constructors; neither reads it from JSON.
	 */
	public Boolean isSelected = false;

	public WayBillAbnormalInfo(String name, String value, String rank) {
		this.name = name;
		this.value = value;
		this.rank = rank;
	}

	/**
	 * Absent keys leave fields null; the first failing read is printed and stops the rest.
	 */
	public WayBillAbnormalInfo(JSONObject object) throws JSONException {
		try {
			if (object.has("name"))
				name = object.getString("name");

			if (object.has("value"))
				value = object.getString("value");

			if (object.has("rank"))
				rank = object.getString("rank");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		return "WayBillAbnormalInfo [name=" + name + ", value=" + value
				+ ", rank=" + rank + "]";
	}
	
}
