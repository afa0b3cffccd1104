/*
 * After the superclass reads the JSON, copies p1 when present; otherwise p1 stays "".
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class HelloModel extends ResultViewModle {

	private static final long serialVersionUID = 1L;

	public String p1 = "";

	public HelloModel(JSONObject json) throws JSONException {
		super(json);

		if (json.has("p1")) {
			this.p1 = json.optString("p1");
		}

	}

}
