/*
 * Holds the latest client version string and its download URL; both keys are required, so a
 * missing one makes the constructor throw JSONException.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Version implements Serializable {

	private static final long serialVersionUID = 1928711353899801114L;
	public String currentVersion;
	public String downloadURL;

	public Version(JSONObject obj) throws JSONException {

		currentVersion = obj.getString("currentVersion");
		downloadURL = obj.getString("downloadURL");

	}

}
