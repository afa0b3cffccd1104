/*
 * Row for MB_LOG_CLICK; its four annotated fields match the table's columns, and the no-argument
 * constructor lets readAll rebuild rows.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

import com.norvavel.ule.log.database.LogDatabaseHelper;
import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;

/**
 * 点击日志
 */
public class MBLogClick extends BaseDatabaseObj {

	@DatabaseKey(databaseKey = "clickId")
	public String clickId;
	@DatabaseKey(databaseKey = "clickName")
	public String clickName;
	@DatabaseKey(databaseKey = "appName")
	public String appName;
	@DatabaseKey(databaseKey = "refer")
	public String refer;

	public MBLogClick() {
	}

	public MBLogClick(String clickId, String name, String appName, String refer, Context context) {
		super(context);
		this.clickId = clickId;
		// The name parameter fills the clickName column.
		clickName = name;
		this.appName = appName;
		this.refer = refer;
	}

	@Override
	public String getDatabaseTableName() {
		return LogDatabaseHelper.TABLE_MB_LOG_CLICK;
	}
}
