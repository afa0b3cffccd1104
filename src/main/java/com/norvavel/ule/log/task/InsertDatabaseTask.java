package com.norvavel.ule.log.task;

import android.os.Handler;

import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.obj.BaseDatabaseObj;

/**
 * 将一条日志写入日志数据库
 */
public class InsertDatabaseTask extends BaseTask {

	private BaseDatabaseObj data;

	public InsertDatabaseTask(Handler handler, BaseDatabaseObj data) {
		super(handler);
		this.data = data;
	}

	@Override
	public void doTask() {
		// Before UleMobileLog.init there is no database, and the row is dropped.
		if (UleMobileLog.mainDatabaseHelper != null) {
			UleMobileLog.mainDatabaseHelper.insert(data);
		}
	}
}
