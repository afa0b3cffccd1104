/*
 * Holds one reason option whose name, value and rank are read through optString, so missing keys
 * give empty strings rather than null. The comment field is not read from JSON and starts empty.
 */
package com.norvavel.ule.postdistribution.common;

import java.io.Serializable;

import org.json.JSONObject;

public class PartSignReason implements Serializable {

    public String name;
    public String value;
    public String rank;
    /**
     * 备注
     */
    public String comment = "";

    public PartSignReason(JSONObject json) {
        rank = json.optString("rank");
        name = json.optString("name");
        value = json.optString("value");
    }


}
