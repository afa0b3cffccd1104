/*
 * Holds one product image URL read from JSON; imgUrl stays null when the key is absent.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PrdImage implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imgUrl;

	public PrdImage(JSONObject json) throws JSONException {
		super();

		if (json.has("imgUrl")) {
			this.imgUrl = json.getString("imgUrl");
		}
	}
}
