/*
 * Holds one red-packet activity read from a JSON object: four text identifiers and four long
 * timestamps, each copied only when its key exists.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Descrip: 红包活动单体
 * </pre>
 */

public class RedPacketRainItem implements Serializable {

    /**
     * Text fields default to "" rather than null.
     */
    public String activityNo = "";
    public String activityName = "";
    public String themeId = "";
    public String themeCode = "";
    /**
     * Times stay 0 when absent, and optLong also returns 0 for a value that cannot be read as a
     * number.
     */
    public long startTime;
    public long sellTime;
    public long endTime;
    public long curDate;// 当前系统时间

    /**
     * Not set by the constructor, so it starts false.
     */
    public boolean show;

    public RedPacketRainItem(JSONObject obj) throws JSONException {
        if (obj.has("themeCode")) {
            this.themeCode = obj.optString("themeCode");
        }
        if (obj.has("themeId")) {
            this.themeId = obj.optString("themeId");
        }
        if (obj.has("activityName")) {
            this.activityName = obj.optString("activityName");
        }
        if (obj.has("activityNo")) {
            this.activityNo = obj.optString("activityNo");
        }
        if (obj.has("startTime")) {
            this.startTime = obj.optLong("startTime");
        }
        if (obj.has("sellTime")) {
            this.sellTime = obj.optLong("sellTime");
        }
        if (obj.has("endTime")) {
            this.endTime = obj.optLong("endTime");
        }
        if (obj.has("curDate")) {
            this.curDate = obj.optLong("curDate");
        }
    }
}
