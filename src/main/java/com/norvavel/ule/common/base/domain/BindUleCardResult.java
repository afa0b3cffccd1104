/*
 * Adds nothing to ResultViewModle; the parent constructor parses every field and may throw
 * JSONException.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class BindUleCardResult extends ResultViewModle {

	public BindUleCardResult(JSONObject obj) throws JSONException {
		super(obj);
	}
}
