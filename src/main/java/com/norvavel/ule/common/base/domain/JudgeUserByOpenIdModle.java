/*
 * Reads a boolean flag from a response after ResultViewModle reads it; flag stays false when the
 * key is absent or optBoolean cannot read it.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class JudgeUserByOpenIdModle extends ResultViewModle {

	private static final long serialVersionUID = 1L;

	public boolean flag;

	public JudgeUserByOpenIdModle(JSONObject object)
			throws JSONException {
		super(object);

		if (object.has("flag")) {
			flag = object.optBoolean("flag");
		}
	}
}
