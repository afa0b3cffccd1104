/*
 * Reads citycode, provincename and isptype as strings after ResultViewModle reads the object; any
 * absent key leaves its field null rather than an empty string.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneAreaViewModle extends ResultViewModle {

	public String citycode;
	public String isptype;
	public String provincename;

	public PhoneAreaViewModle(JSONObject object) throws JSONException {
		super(object);

		if (object.has("citycode")) {
			this.citycode = object.optString("citycode");
		}
		if (object.has("provincename")) {
			this.provincename = object.optString("provincename");
		}
		if (object.has("isptype")) {
			this.isptype = object.optString("isptype");
		}

	}
}
