/*
 * Holds one message record read from a JSON object. Every field is a string, including times,
 * flags and type codes. Each field is copied only when its key is present, so any absent key
 * leaves null.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UleMessage implements Serializable {
    public String msgContent; // 消息内容
    public String createTime; // 消息创建时间
    public String escOrderid; // 订单序号
    public String msgFrom; // 1普通消息， 2促销信息
    /**
     * Times such as createTime and updateTime are not parsed; they keep whatever text the source
     * sends.
     */
    public String updateTime; // 状态更新时间
    public String sendUsrOnlyid; // 发送人onlyid
    public String msgSubject;
    public String msgMark; // 消息标签(流水号)
    public String msgStatus; // 消息状态(已读)
    public String receiveUsrOnlyid; // 接收人onlyid
    public String sendUsrUleid; // 发送人uleid
    public String msgId; // 消息id
    public String receiveUsrUleid; // 接收人uleid
    public String msgType; // 1自已，2客户，3系统消息
    public String isOutboxDel; // 是否已删除发送箱
    public String isReply; // 是否已回复
    /**
     * Read like the other flags, as raw text.
     */
    public String isInboxDel;

    /**
     * Keys are read independently, so their order does not matter. getString may throw
     * JSONException, which passes to the caller and discards the partly filled message.
     */
    public UleMessage(JSONObject obj) throws JSONException {

        if (obj.has("createTime")) {
            this.createTime = obj.getString("createTime");
        }
        if (obj.has("msgFrom")) {
            this.msgFrom = obj.getString("msgFrom");
        }
        if (obj.has("escOrderid")) {
            this.escOrderid = obj.getString("escOrderid");
        }
        if (obj.has("updateTime")) {
            this.updateTime = obj.getString("updateTime");
        }
        if (obj.has("sendUsrOnlyid")) {
            this.sendUsrOnlyid = obj.getString("sendUsrOnlyid");
        }
        if (obj.has("msgSubject")) {
            this.msgSubject = obj.getString("msgSubject");
        }
        if (obj.has("msgMark")) {
            this.msgMark = obj.getString("msgMark");
        }
        if (obj.has("msgStatus")) {
            this.msgStatus = obj.getString("msgStatus");
        }
        if (obj.has("receiveUsrOnlyid")) {
            this.receiveUsrOnlyid = obj.getString("receiveUsrOnlyid");
        }
        if (obj.has("sendUsrUleid")) {
            this.sendUsrUleid = obj.getString("sendUsrUleid");
        }
        if (obj.has("msgId")) {
            this.msgId = obj.getString("msgId");
        }
        if (obj.has("receiveUsrUleid")) {
            this.receiveUsrUleid = obj.getString("receiveUsrUleid");
        }
        if (obj.has("msgContent")) {
            this.msgContent = obj.getString("msgContent");
        }
        if (obj.has("msgType")) {
            this.msgType = obj.getString("msgType");
        }
        if (obj.has("isOutboxDel")) {
            this.isOutboxDel = obj.getString("isOutboxDel");
        }
        if (obj.has("isReply")) {
            this.isReply = obj.getString("isReply");
        }
        if (obj.has("isInboxDel")) {
            this.isInboxDel = obj.getString("isInboxDel");
        }
    }
}
