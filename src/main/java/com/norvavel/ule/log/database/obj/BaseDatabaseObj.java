/*
 * Base for every log row: the context constructor stamps the server-corrected time and the last
 * known network type, toJSONObject turns annotated fields into upload JSON, and
 * getDatabaseTableName tells LogDatabaseHelper which table to use.
 */
package com.norvavel.ule.log.database.obj;

import android.content.Context;

import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;
import com.norvavel.ule.log.time.CurrentTimeProvider;
import com.norvavel.ule.log.tools.Logger;
import com.norvavel.ule.log.tools.NetworkInfoProvider;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 一条日志：记录时间与网络类型为各表共有的列
 */
public abstract class BaseDatabaseObj {

	/** 数据库 ID，readAll 时填入 */
	public int id;
	@DatabaseKey(databaseKey = "recordTime")
	public String recordTime;
	@DatabaseKey(databaseKey = "network")
	public String network;

	/**
	 * readAll builds rows through the public no-argument constructors.
	 */
	public BaseDatabaseObj() {
	}

	public BaseDatabaseObj(Context context) {
		// recordTime applies CurrentTimeProvider's saved offset; network is whatever
		// NetworkInfoProvider stored on its last update.
		recordTime = CurrentTimeProvider.getCurrentTime(context);
		network = NetworkInfoProvider.network;
	}

	/**
	 * Every DatabaseKey field under its column name; null values are left out.
	 */
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		// Uses the same public-field reflection as LogDatabaseHelper, so the upload JSON keys
		// equal the column names; id carries no annotation and is left out.
		for (Field fi : getClass().getFields()) {
			DatabaseKey key = fi.getAnnotation(DatabaseKey.class);
			if (key != null) {
				try {
					json.put(key.databaseKey(), fi.get(this));
				} catch (Exception e) {
					Logger.exception(e);
				}
			}
		}
		return json;
	}

	public abstract String getDatabaseTableName();
}
