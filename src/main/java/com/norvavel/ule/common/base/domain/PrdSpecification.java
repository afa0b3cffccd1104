/*
 * Holds one specification id and name parsed from JSON; each stays null when its key is absent.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PrdSpecification implements Serializable {

	public String specificationId;
	public String specificationName;
	/**
	 * Neither storage nor hasStorage is read from JSON, so they keep "" and false until other code
	 * assigns them.
	 */
	public String storage = ""; // 规格的库存数量
	public boolean hasStorage = false; // 规格的是否有库存的判断

	public PrdSpecification(JSONObject json) throws JSONException {
		super();
		if (json.has("specificationId")) {
			this.specificationId = json.getString("specificationId");
		}
		if (json.has("specificationName")) {
			this.specificationName = json.getString("specificationName");
		}
	}
}
