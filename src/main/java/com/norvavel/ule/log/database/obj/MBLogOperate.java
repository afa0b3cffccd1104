/*
 * Row for MB_LOG_OPERATE, written by PageMachine for each page entered; its five annotated fields
 * match the table's columns, and refer links each row to the page before it.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

import com.norvavel.ule.log.database.LogDatabaseHelper;
import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;

/**
 * 页面日志：refer 为上一页面的 tag
 */
public class MBLogOperate extends BaseDatabaseObj {

	@DatabaseKey(databaseKey = "userId")
	public String userId;
	@DatabaseKey(databaseKey = "appName")
	public String appName;
	@DatabaseKey(databaseKey = "label")
	public String label;
	@DatabaseKey(databaseKey = "tag")
	public String tag;
	@DatabaseKey(databaseKey = "refer")
	public String refer;

	public MBLogOperate() {
	}

	public MBLogOperate(String userId, String appName, String label, String tag, String refer, Context context) {
		// Stamps recordTime and network from the shared providers.
		super(context);
		this.userId = userId;
		this.appName = appName;
		this.label = label;
		this.tag = tag;
		this.refer = refer;
	}

	@Override
	public String getDatabaseTableName() {
		return LogDatabaseHelper.TABLE_MB_LOG_OPERATE;
	}
}
