/*
 * Adds nothing to ResultViewModle; its constructor parses the shared result fields and may throw
 * JSONException.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarModle extends ResultViewModle {

	public AvatarModle(JSONObject obj) throws JSONException {
		super(obj);
	}
}
