/*
 * Turns a promotion JSON object into public string fields plus a list of nested event entries. The
 * constructor copies each top-level key only when it is present, then walks the events array. Each
 * element goes through Events, which unwraps its event key and hands it to Event for the final
 * fields. Any JSONException from these steps leaves the constructor, so one bad event aborts the
 * whole object.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Descrip: 促销语信息
 * </pre>
 */
public class PromotionDesc implements Serializable {

    public String salePrice;// 预约限购限时购价格
    public String discountRate;// 折扣率
    public String maxPrice;// 预约限购价格
    public String startTime;//起始时间
    public String endTime;// 结束时间
    public String action;

    /**
     * Starts empty, so callers can iterate it even when the input has no events key.
     */
    public ArrayList<Events> eventsArray = new ArrayList<Events>();

    public PromotionDesc(JSONObject obj) throws JSONException {

        if (obj.has("action")) {
            action = obj.getString("action");
        }


        if (obj.has("discountRate")) {
            discountRate = obj.getString("discountRate");
            // Only a present but empty value becomes "0"; when the key is absent, discountRate
            // stays null.
            if (discountRate == null || "".equals(discountRate)) {
                discountRate = "0";
            }
        }
        if (obj.has("startTime")) {
            startTime = obj.getString("startTime");
        }
        if (obj.has("endTime")) {
            endTime = obj.getString("endTime");
        }
        if (obj.has("salePrice")) {
            salePrice = obj.getString("salePrice");
        }
        if (obj.has("maxPrice")) {
            maxPrice = obj.getString("maxPrice");
        }


        if(obj.has("events")){
            JSONArray eventsJson = obj.getJSONArray("events");
            // 每个元素以字符串形式取出后再解析为 JSON 对象
            for(int i=0;i<eventsJson.length();i++){
                // The element's string form must itself parse as a JSON object, otherwise new
                // JSONObject throws and construction stops.
                String events = eventsJson.getString(i);
                JSONObject jevent = new JSONObject(events);
                eventsArray.add(new Events(jevent));
            }
        }

    }


    public static class Events implements Serializable{
        public Event event;

        public Events(JSONObject obj) throws JSONException {
            if (obj.has("event")) {
                // Same two-step read as the outer loop: the event value is taken as a string and
                // parsed again. Without the key, event stays null.
                JSONObject obj_event = new JSONObject(obj.getString("event"));
                event = new Event(obj_event);
            }
        }
    }

    public static class Event implements Serializable {

        public String eventcode;//优惠活动ID
        public String eventtitle; //优惠活动名称
        public String endtime; //优惠结束时间
        public String starttime;//优惠开始时间
        public String promotag;//优惠tag
        public String promoprice;//最终的促销后价格


        public Event(JSONObject obj) throws JSONException {
            if (obj.has("eventcode")) {
                eventcode = obj.getString("eventcode");
            }
            if (obj.has("eventtitle")) {
                eventtitle = obj.getString("eventtitle");
            }
            if (obj.has("endtime")) {
                endtime = obj.getString("endtime");
            }
            if (obj.has("starttime")) {
                starttime = obj.getString("starttime");
            }
            if (obj.has("promotag")) {
                promotag = obj.getString("promotag");
            }
            if (obj.has("promoprice")) {
                promoprice = obj.getString("promoprice");
            }
        }
    }
}
