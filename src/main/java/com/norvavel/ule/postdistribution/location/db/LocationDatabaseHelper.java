/*
 * Keeps one SQLite table of recorded coordinates and maps rows to and from objects by reflection.
 * insert and readAll walk the public fields of a BaseDatabaseObj subclass and use each
 * @DatabaseKey name as the column name, so field annotations must agree with the CREATE statement.
 * insert, both delete methods and readAll hold the same per-instance lock, so calls through one
 * helper do not interleave; readMaxId reads without it. The upload code reads the newest rows,
 * then either deletes those rows by ID or trims the table to its newest rows.
 */
package com.norvavel.ule.postdistribution.location.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvavel.ule.log.tools.Logger;
import com.norvavel.ule.postdistribution.location.db.annotation.DatabaseKey;
import com.norvavel.ule.postdistribution.location.db.config.LocationConfig;
import com.norvavel.ule.postdistribution.location.db.obj.BaseDatabaseObj;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class LocationDatabaseHelper extends SQLiteOpenHelper {

    private static final String CREATE = "CREATE TABLE IF NOT EXISTS ";
    private static final String DEFAULT_KEYS =
            "ID INTEGER PRIMARY KEY AUTOINCREMENT, recordrdingTime char(25), ";

    /**
     * 位置
     */
    public static final String TABLE_YPS_LOCATION_DATA = "YPS_LOCATION_DATA";
    private static final String CREATE_YPS_LOCATION_DATA = CREATE
            + TABLE_YPS_LOCATION_DATA + "("
            + "ID INTEGER PRIMARY KEY AUTOINCREMENT, recordrdingTime char(25), longitude char(25),latitude char(25)"
            + ")";


    private Object lock = new Object();

    public LocationDatabaseHelper(Context context) {
        super(context, LocationConfig.LOG_DATABASE_NAME, null,
                LocationConfig.LOG_DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_YPS_LOCATION_DATA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insert(BaseDatabaseObj data) {
        synchronized (lock) {
            ContentValues values = new ContentValues();
            // getFields returns public fields including inherited ones, so annotated public fields
            // of the base class are written too; each annotated value is cast to String.
            Field[] fields = data.getClass().getFields();
            for (int i = 0; i < fields.length; i++) {
                Field fi = fields[i];
                DatabaseKey key = fi.getAnnotation(DatabaseKey.class);
                if (key != null) {
                    String k = key.databaseKey();
                    try {
                        values.put(k, (String) fi.get(data));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            // An object with no annotated public fields writes nothing, rather than attempting an
            // insert with no columns.
            if (values.size() > 0) {
                getWritableDatabase().insert(data.getDatabaseTableName(), null, values);
            }
        }
    }

    /**
     * 删除ID不大于filtration的数据
     *
     * @param table       要删除的表名
     * @param filtration
     */
    public void deleteById(String table, String filtration) {
        synchronized (lock) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                // Removes every row whose ID is at most filtration; for example filtration "37"
                // leaves only IDs 38 and above.
                db.delete(table, "ID <= ? ", new String[]{filtration});
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
    }

    /**
     * 删除数据
     *
     * @param table
     * @param filtration
     */
    public void delete(String table, ArrayList<String> filtration) {
        synchronized (lock) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                // One DELETE per ID with no transaction; an exception ends the loop, so the IDs
                // after it stay in the table.
                for (int i = 0; i < filtration.size(); i++) {
                    db.delete(table, "ID = ?", new String[]{filtration.get(i)});
                }
            } catch (Exception e) {
                Logger.exception(e);
            }
        }
    }


    public int readMaxId(String table) {
        SQLiteDatabase db = getReadableDatabase();
        int id = -1;
        // MAX(ID) yields a single row even for an empty table, holding NULL in that case.
        Cursor cur = db.rawQuery("SELECT MAX(ID) AS MAXID FROM " + table, null);
        cur.moveToFirst();
        if (!cur.isAfterLast()) {
            id = cur.getInt(cur.getColumnIndex("MAXID"));
        }
        cur.close();
        return id;
    }

    /**
     * 获取数据表中的数据
     *
     * @param table
     * @return
     */
    public <T extends BaseDatabaseObj> List<T> readAll(String table, Class<T> clz) {
        synchronized (lock) {
            SQLiteDatabase db = getReadableDatabase();
            List<T> dataList = new ArrayList<T>();
            //limit 0,20代表 从第0条开始 读取20条
            Cursor cur = db.rawQuery("SELECT * FROM " + table + " ORDER BY ID DESC"+" limit 0,20", null);
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                T data = null;
                try {
                    // Each row needs a public no-argument constructor; any reflection failure is
                    // logged and that row is skipped, while the moveToNext call below still
                    // advances the cursor.
                    Constructor<T> cst = clz.getConstructor();
                    data = cst.newInstance();
                    data.id = cur.getInt(cur.getColumnIndex("ID"));
                    Field[] fields = clz.getFields();
                    for (int i = 0; i < fields.length; i++) {
                        Field fi = fields[i];
                        DatabaseKey key = fi.getAnnotation(DatabaseKey.class);
                        if (key != null) {
                            String k = key.databaseKey();
                            // Every annotated field needs a matching column; otherwise
                            // getColumnIndex gives -1, getString fails and the row is dropped
                            // through the catch.
                            fi.set(data, cur.getString(cur.getColumnIndex(k)));
                        }
                    }
                    dataList.add(data);
                } catch (SecurityException e) {
                    Logger.exception(e);
                } catch (NoSuchMethodException e) {
                    Logger.exception(e);
                } catch (IllegalArgumentException e) {
                    Logger.exception(e);
                } catch (InstantiationException e) {
                    Logger.exception(e);
                } catch (IllegalAccessException e) {
                    Logger.exception(e);
                } catch (InvocationTargetException e) {
                    Logger.exception(e);
                } catch (Exception e) {
                    Logger.exception(e);
                }
                cur.moveToNext();
            }
            cur.close();
            return dataList;
        }
    }
}
