/*
 * Row for MB_LOG_LAUNCH holding user, app and referrer text; the annotated fields match its
 * columns, and the no-argument constructor serves readAll.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

import com.norvavel.ule.log.database.LogDatabaseHelper;
import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;

/**
 * 启动日志
 */
public class MBLogLaunch extends BaseDatabaseObj {

	@DatabaseKey(databaseKey = "userId")
	public String userId;
	@DatabaseKey(databaseKey = "appName")
	public String appName;
	@DatabaseKey(databaseKey = "refer")
	public String refer;

	public MBLogLaunch() {
	}

	public MBLogLaunch(String userId, String appName, String refer, Context context) {
		// Stamps recordTime and network before the launch fields are set.
		super(context);
		this.userId = userId;
		this.appName = appName;
		this.refer = refer;
	}

	@Override
	public String getDatabaseTableName() {
		return LogDatabaseHelper.TABLE_MB_LOG_LAUNCH;
	}
}
