/*
 * One push message: a numeric id and its content text.
 */
package com.norvavel.ule.push.obj;

/** MQTT消息体，id 用作通知id */
public class PushMessage {
	public int id;
	public String content;
}
