/*
 * Title and body of a notification, parsed from a push message's content text.
 */
package com.norvavel.ule.push.obj;

/** 通知内容：PushMessage.content 的JSON */
public class NotifyMessage {
	public String title;
	public String content;
}
