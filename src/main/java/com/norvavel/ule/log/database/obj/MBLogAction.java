/*
 * Row for MB_LOG_ACTION whose annotated fields match that table's columns one to one;
 * ActionMachine fills it, storing duration and goodsId as text ("0" or an empty string when
 * unused).
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

import com.norvavel.ule.log.database.LogDatabaseHelper;
import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;

/**
 * 行为日志：duration 为耗时（毫秒）
 */
public class MBLogAction extends BaseDatabaseObj {

	@DatabaseKey(databaseKey = "tag")
	public String tag;
	@DatabaseKey(databaseKey = "action")
	public String action;
	@DatabaseKey(databaseKey = "appName")
	public String appName;
	@DatabaseKey(databaseKey = "duration")
	public String duration;
	@DatabaseKey(databaseKey = "goodsId")
	public String goodsId;
	@DatabaseKey(databaseKey = "reserved")
	public String reserved;

	/**
	 * Needed by LogDatabaseHelper.readAll, which fills the fields by reflection.
	 */
	public MBLogAction() {
	}

	public MBLogAction(String tag, String action, String appName, String duration, String goodsId, String reserved, Context context) {
		// Stamps recordTime and network before the action fields are set.
		super(context);
		this.tag = tag;
		this.action = action;
		this.appName = appName;
		this.duration = duration;
		this.goodsId = goodsId;
		this.reserved = reserved;
	}

	@Override
	public String getDatabaseTableName() {
		return LogDatabaseHelper.TABLE_MB_LOG_ACTION;
	}
}
