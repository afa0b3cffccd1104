/*
 * Reads an IP-based location lookup result: after the superclass parses the JSON, seven string
 * fields are copied with optString.
 */
package com.norvavel.ule.common.base.domain;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 根据ip查询的地址信息
 */
public class GetAddressByIpModel extends ResultViewModle {
    public String address = "";
    public String isp = "";
    public String province = "";  //省份
    public String district = "";  //县城
    public String country = "";
    public String ispType = "";
    public String city = "";


    /**
     * There are no has() checks here, so a missing key sets the field to optString's "" and never
     * to null.
     */
    public GetAddressByIpModel(JSONObject json) throws JSONException {
        super(json);
        this.address = json.optString("address");
        this.isp = json.optString("isp");
        this.province = json.optString("province");
        this.district = json.optString("district");
        this.country = json.optString("country");
        this.ispType = json.optString("ispType");
        this.city = json.optString("city");
    }
}
