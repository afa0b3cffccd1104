/*
 * Enum singleton that remembers the last page tag under its lock, so page rows form a chain that
 * clear resets: visiting A then B writes A with an empty refer and B with refer "A".
 */
package com.norvavel.ule.log.page;

import android.content.Context;

import com.norvavel.ule.log.database.obj.MBLogOperate;
import com.norvavel.ule.log.task.InsertDatabaseTask;
import com.norvavel.ule.log.task.TaskExecutor;

/**
 * 页面跳转记录：每进入一个页面写一条 MBLogOperate，refer 为上一个页面的 tag
 */
public enum PageMachine {

	INSTANCE;

	private String lastTag = "";

	public synchronized void clear() {
		lastTag = "";
	}

	public synchronized void onNewPage(String userId, String appName, String label,
			String tag, Context context) {
		// The row is built before lastTag is updated; otherwise each page would name itself as its
		// referrer.
		MBLogOperate log = new MBLogOperate(userId, appName, label, tag, lastTag, context);
		lastTag = tag;
		TaskExecutor.INSTANCE.execute(new InsertDatabaseTask(null, log));
	}
}
