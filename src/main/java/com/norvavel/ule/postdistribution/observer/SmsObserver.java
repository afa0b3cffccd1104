/*
 * On each change to the SMS provider, reads the body of the newest inbox message and sends the
 * first standalone six-digit number in it to the handler as a Consts.Sms.MSG_RECEIVED_CODE
 * message.
 */
package com.norvavel.ule.postdistribution.observer;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.norvavel.ule.postdistribution.utils.Consts;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 监听短信，读取最新一条收件箱短信中的6位验证码，通过 Handler 发送（what=1，obj为验证码）
 */
public class SmsObserver extends ContentObserver {

	/**
	 * The lookarounds reject a digit on either side, so "码123456。" matches but a run of seven
	 * digits does not.
	 */
	private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

	private Activity mActivity;
	private Handler mHandler;

	public SmsObserver(Activity activity, Handler handler) {
		super(handler);
		this.mActivity = activity;
		this.mHandler = handler;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			cursor = mActivity.getContentResolver().query(Uri.parse("content://sms/inbox"),
					new String[] { "body" }, null, null, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				String body = cursor.getString(cursor.getColumnIndex("body"));
				// A null body is treated as an empty string, so no message is sent for it.
				Matcher matcher = CODE_PATTERN.matcher(body == null ? "" : body);
				if (matcher.find()) {
					mHandler.obtainMessage(Consts.Sms.MSG_RECEIVED_CODE, matcher.group()).sendToTarget();
				}
			}
		} catch (SecurityException e) {
			// 没有读短信权限
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including when a SecurityException is thrown.
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
