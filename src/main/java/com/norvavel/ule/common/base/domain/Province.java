/*
 * Holds one province's id and name, filled either from a JSON object or directly from two strings.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Province implements Serializable {
    private static final long serialVersionUID = 1928711353899801116L;

    public String provinceName;
    public String provinceId;

    /**
     * Each key is optional; an absent one leaves its field null.
     */
    public Province(JSONObject obj) throws JSONException {
        if (obj.has("provinceId")) {
            provinceId = obj.getString("provinceId");
        }
        if (obj.has("provinceName")) {
            provinceName = obj.getString("provinceName");
        }
    }

    /**
     * Builds a province without JSON; both arguments are stored as given.
     */
    public Province(String provinceId, String provinceName) {
        this.provinceId = provinceId;
        this.provinceName = provinceName;
    }

}
