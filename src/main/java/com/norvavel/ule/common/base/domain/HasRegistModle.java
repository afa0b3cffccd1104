/*
 * Holds the hasRegist text from a registration check. The JSON constructor lets the superclass
 * read the object first, and a missing key gives "".
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否已经 注册
 */
public class HasRegistModle extends ResultViewModle implements Serializable
{
	private static final long serialVersionUID = 1988711353899801118L;

	public String hasRegist= "";

	public HasRegistModle()
	{
		hasRegist        = "";

	}

	public HasRegistModle(JSONObject json) throws JSONException
	{
		super(json);
		this.hasRegist        = json.optString("hasRegist");

	}
}
