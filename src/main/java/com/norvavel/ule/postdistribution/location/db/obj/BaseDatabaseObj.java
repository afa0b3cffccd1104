/*
 * Base class for rows of the location database. Subclasses name their table and add public fields
 * marked with DatabaseKey, and toJSONObject uses reflection to copy each marked field's value
 * under its column name.
 */
package com.norvavel.ule.postdistribution.location.db.obj;

import com.norvavel.ule.log.tools.Logger;
import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * 位置数据库一行的基类。带DatabaseKey的public String字段对应表的列
 */
public abstract class BaseDatabaseObj {

	/** 表中的ID，readAll读出时填入 */
	public int id;
	@DatabaseKey(databaseKey = "recordrdingTime")
	public String recordrdingTime;// 记录时间

	public abstract String getDatabaseTableName();

	/**
	 * 以列名为键转成JSON，供上传
	 */
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		// getFields returns only public fields, including inherited ones, so recordrdingTime is
		// always included and id, which has no DatabaseKey, never is.
		Field[] fields = getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			DatabaseKey key = fields[i].getAnnotation(DatabaseKey.class);
			if (key != null) {
				try {
					json.put(key.databaseKey(), fields[i].get(this));
				} catch (Exception e) {
					Logger.exception(e);
				}
			}
		}
		return json;
	}
}
