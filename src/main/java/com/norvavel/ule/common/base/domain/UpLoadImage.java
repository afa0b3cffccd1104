/*
 * Sets the inherited url field from the url key when present, after the parent constructor has
 * handled obj.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadImage extends ResultViewModle {

    public UpLoadImage(JSONObject obj) throws JSONException {
        super(obj);

        if (obj.has("url")) {
            url = obj.getString("url");
        }

    }
}
