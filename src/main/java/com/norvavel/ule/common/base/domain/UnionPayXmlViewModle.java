/*
 * Copies the optional content string from obj after the parent constructor has handled it, leaving
 * null when absent.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayXmlViewModle extends ResultViewModle {
    public UnionPayXmlViewModle(JSONObject obj) throws JSONException {
        super(obj);
        if (obj.has("content")) {
            content = obj.getString("content");
        }
    }

    public String content;
}
