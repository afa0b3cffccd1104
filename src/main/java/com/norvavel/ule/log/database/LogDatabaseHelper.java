/*
 * Creates the four log tables on first open and handles insert, delete and bounded reads of log
 * rows. Each row object names its table through getDatabaseTableName, and its annotated fields
 * line up with the columns declared below, including recordTime and network from BaseDatabaseObj.
 */
package com.norvavel.ule.log.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;
import com.norvavel.ule.log.database.obj.BaseDatabaseObj;
import com.norvavel.ule.log.tools.Logger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * SQLite helper for the log database, one table per MBLog* class. insert and readAll map public
 * String fields marked with DatabaseKey onto table columns by reflection.
 */
public class LogDatabaseHelper extends SQLiteOpenHelper {

	private static final String CREATE = "CREATE TABLE IF NOT EXISTS ";
	/**
	 * Columns shared by every table: the autoincrement ID that readAll reads back and the two
	 * BaseDatabaseObj fields; the trailing comma lets each table's own columns follow.
	 */
	private static final String DEFAULT_KEYS =
			"ID INTEGER PRIMARY KEY AUTOINCREMENT, recordTime TEXT, network TEXT, ";

	public static final String TABLE_MB_LOG_ACTION = "MB_LOG_ACTION";
	public static final String TABLE_MB_LOG_CLICK = "MB_LOG_CLICK";
	public static final String TABLE_MB_LOG_LAUNCH = "MB_LOG_LAUNCH";
	public static final String TABLE_MB_LOG_OPERATE = "MB_LOG_OPERATE";

	/**
	 * Column names here must match the databaseKey values on the MBLog* classes.
	 */
	private static final String[] CREATE_TABLES = {
			CREATE + TABLE_MB_LOG_ACTION + "(" + DEFAULT_KEYS
					+ "tag TEXT, action TEXT, appName TEXT, duration TEXT, goodsId TEXT, reserved TEXT)",
			CREATE + TABLE_MB_LOG_CLICK + "(" + DEFAULT_KEYS
					+ "clickId TEXT, clickName TEXT, appName TEXT, refer TEXT)",
			CREATE + TABLE_MB_LOG_LAUNCH + "(" + DEFAULT_KEYS
					+ "userId TEXT, appName TEXT, refer TEXT)",
			CREATE + TABLE_MB_LOG_OPERATE + "(" + DEFAULT_KEYS
					+ "userId TEXT, appName TEXT, label TEXT, tag TEXT, refer TEXT)" };

	/**
	 * Serialises insert, delete and readAll for callers on the TaskExecutor threads.
	 */
	private Object lock = new Object();

	public LogDatabaseHelper(Context context) {
		super(context, MobileLogConsts.LOG_DATABASE_NAME, null,
				MobileLogConsts.LOG_DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String sql : CREATE_TABLES) {
			db.execSQL(sql);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public void insert(BaseDatabaseObj data) {
		synchronized (lock) {
			ContentValues values = new ContentValues();
			// getFields includes inherited public fields, so recordTime and network are written
			// with the subclass's columns; id has no DatabaseKey, and the database assigns ID.
			for (Field fi : data.getClass().getFields()) {
				DatabaseKey key = fi.getAnnotation(DatabaseKey.class);
				if (key != null) {
					try {
						// Every annotated field must be a String for this cast; a null value is
						// stored as SQL NULL.
						values.put(key.databaseKey(), (String) fi.get(data));
					} catch (IllegalAccessException e) {
						Logger.exception(e);
					}
				}
			}
			// A row that can't be written shows only as a -1 return from SQLiteDatabase.insert,
			// with no exception reaching the caller.
			getWritableDatabase().insert(data.getDatabaseTableName(), null, values);
		}
	}

	/**
	 * 删除指定 ID 的数据
	 */
	public void delete(String table, ArrayList<String> ids) {
		synchronized (lock) {
			try {
				SQLiteDatabase db = getWritableDatabase();
				// One DELETE per id, outside any transaction: if one throws, the ids before it are
				// already gone and the rest stay; an empty list deletes nothing.
				for (int i = 0; i < ids.size(); i++) {
					db.delete(table, "ID = ?", new String[] { ids.get(i) });
				}
			} catch (Exception e) {
				Logger.exception(e);
			}
		}
	}

	/**
	 * 读取数据表中最新的 20 条数据
	 */
	public <T extends BaseDatabaseObj> List<T> readAll(String table, Class<T> clz) {
		synchronized (lock) {
			List<T> dataList = new ArrayList<T>();
			// table is placed directly into the SQL text, so it must be one of the table names
			// above; LIMIT 0,20 returns at most 20 rows, highest ID first.
			Cursor cur = getReadableDatabase().rawQuery(
					"SELECT * FROM " + table + " ORDER BY ID DESC limit 0,20", null);
			// On an empty table, moveToFirst leaves the cursor after the last row, so the loop
			// never runs and an empty list is returned.
			cur.moveToFirst();
			while (!cur.isAfterLast()) {
				try {
					// clz needs a public no-argument constructor.
					T data = clz.getConstructor().newInstance();
					data.id = cur.getInt(cur.getColumnIndex("ID"));
					for (Field fi : clz.getFields()) {
						DatabaseKey key = fi.getAnnotation(DatabaseKey.class);
						if (key != null) {
							fi.set(data, cur.getString(cur.getColumnIndex(key.databaseKey())));
						}
					}
					dataList.add(data);
				} catch (Exception e) {
					// A row whose object can't be built or filled is logged and skipped; the
					// cursor still advances.
					Logger.exception(e);
				}
				cur.moveToNext();
			}
			cur.close();
			return dataList;
		}
	}
}
