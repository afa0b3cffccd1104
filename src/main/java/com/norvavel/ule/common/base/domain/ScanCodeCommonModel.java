/*
 * Copies six optional string fields of a scan result, including version bounds and an action
 * description, after the parent constructor has handled obj.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanCodeCommonModel extends ResultViewModle {
    /**
     * Every field defaults to "", so callers get an empty string, not null, when a key is missing.
     */
    public String needlogin = "";
    public String android_action = "";
    /**
     * Version bounds are kept as raw text; no comparison or number parsing happens here.
     */
    public String maxversion = "";
    public String minversion = "";
    public String action_type = "";
    public String action_name = "";
    private static final long serialVersionUID = 1L;

    public ScanCodeCommonModel(JSONObject obj) throws JSONException {
        super(obj);

        if (obj.has("needlogin")) {
            this.needlogin = obj.optString("needlogin");
        }
        if (obj.has("android_action")) {
            this.android_action = obj.optString("android_action");
        }
        if (obj.has("maxversion")) {
            this.maxversion = obj.optString("maxversion");
        }
        if (obj.has("minversion")) {
            this.minversion = obj.optString("minversion");
        }
        if (obj.has("action_type")) {
            this.action_type = obj.optString("action_type");
        }
        if (obj.has("action_name")) {
            this.action_name = obj.optString("action_name");
        }

    }
}
