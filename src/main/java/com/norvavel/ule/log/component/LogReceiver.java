/*
 * Compares the intent action against two fixed strings and starts the matching service; an intent
 * with any other action, or none, does nothing.
 */
package com.norvavel.ule.log.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * UPLOAD（PolicyContrl 的定时广播）启动 UploadLogService，GET_TIME（启动时）启动 TimeService
 */
public class LogReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.norvavel.ule.log.UPLOAD".equals(intent.getAction())) {
			context.startService(new Intent(context, UploadLogService.class));
		} else if ("com.norvavel.ule.log.GET_TIME".equals(intent.getAction())) {
			context.startService(new Intent(context, TimeService.class));
		}
	}
}
