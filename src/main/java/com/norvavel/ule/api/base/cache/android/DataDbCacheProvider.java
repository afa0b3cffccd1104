/*
 * Stores cached API responses as rows in a private SQLite table, each row holding a key, the
 * payload, an expiry time and response metadata. init opens the database, creates the table and
 * starts a background sweep of old rows; until then put, get, update and remove do nothing because
 * the database is null. Database calls are serialized on one static lock. When an insert, update
 * or read fails, every row is deleted on the assumption that the database is damaged, so one
 * failure empties the whole cache.
 */
package com.norvavel.ule.api.base.cache.android;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norvavel.ule.api.base.util.UleLog;

/**
 * 描述：数据库缓存提供者</br>
 * 说明：数据库缓存提供者
 */
public class DataDbCacheProvider{
	/**
	 * 数据库实例
	 */
	private static SQLiteDatabase dataBase;
	
	/**
	 * 数据库操作同步锁
	 */
	private static final Object lock = new Object();
	/**
	 * Api缓存库名称
	 */
	private static final String ULE_API_DATABASE_NAME = "ule_api_database_name.db";
	/**
	 * API数据缓存表
	 */
	private static final String TABLE = "api_data_cache";
	
	
	/**
	 * 初始化数据
	 * @param context
	 * 
	 */
	public static void init(Context context){
		DataDbCacheProvider.dataBase = context.openOrCreateDatabase(DataDbCacheProvider.ULE_API_DATABASE_NAME, Context.MODE_PRIVATE,null);
		// The "if not exists" form makes repeated init calls keep existing rows.
		DataDbCacheProvider.dataBase.execSQL("create table if not exists "+DataDbCacheProvider.TABLE
		+"(id Integer primary key autoincrement,name char(80),key text,data text,expired long,"
		+"ret_code int,msg char(64),"
		+"length int,type char(20),encode char(20))");
		//清空过期的缓存数据
		DataDbCacheProvider.deleteDeprecatedData();
		
	}
	/**
	 * 描述：添加数据缓存</br>
	 * 说明：添加数据缓存
	 * 
	 * @param obj
	 */
	public static void put(CacheDatabaseObj obj){
		// insert returns -1 when no row is written; starting from -1 means that a database that is
		// closed here also leads to the clear below.
		long id = -1;
		//若数据缓存添加失败，可能是由于数据库损坏，有可能是由于磁盘空间不足;所以删除所有缓存记录。
		boolean isExeption = false;
		synchronized (DataDbCacheProvider.lock) {
			if(DataDbCacheProvider.dataBase!=null&&DataDbCacheProvider.dataBase.isOpen()){
				ContentValues content = new ContentValues();
				content.put("name", obj.name);
				content.put("key", obj.key);
				content.put("data", obj.data);
				content.put("expired", obj.expired);
				content.put("ret_code", obj.ret_code);
				content.put("msg", obj.msg);
				content.put("length", obj.length);
				content.put("type", obj.type);
				content.put("encode", obj.encode);
				try{
					id = DataDbCacheProvider.dataBase.insert(DataDbCacheProvider.TABLE, null, content);
				}
				catch(Exception e){
					UleLog.excaption(e);
					isExeption = true;
				}
			}
		}
		//若数据缓存添加失败，可能是由于数据库损坏，有可能是由于磁盘空间不足;所以删除所有缓存记录。
		if(isExeption||id == -1){
			synchronized (DataDbCacheProvider.lock) {
				DataDbCacheProvider.clear();
			}
		}
	}
	
	public static void remove(String key){
		if(DataDbCacheProvider.dataBase!=null&&DataDbCacheProvider.dataBase.isOpen()){
			synchronized (DataDbCacheProvider.lock) {
				// Deletes every row with this key, so duplicate rows left by repeated put calls go
				// together.
				DataDbCacheProvider.dataBase.delete(DataDbCacheProvider.TABLE, "key=?", new String[]{key});
			}
		}
	}
	
	/**
	 * 描述：取缓存中的数据</br>
	 * 说 明：取缓存中的数据
	 *@param CacheKey 缓存KEY
	 *@return CacheDatabaseObj
	 */
	public static CacheDatabaseObj get(String CacheKey){
		Cursor cursor = null;
		if(DataDbCacheProvider.dataBase!=null&&DataDbCacheProvider.dataBase.isOpen()){
			synchronized (DataDbCacheProvider.lock) {
				// Only the query runs under the lock; the cursor is read outside it.
				cursor = DataDbCacheProvider.dataBase.query(
					TABLE,
					new String[]{"*"},
					"key=?",
					new String[]{CacheKey},
					null, null, null);
			}
			try{
				cursor.moveToFirst();
				// The loop body returns on its first pass, so only the first matching row is read;
				// with no match the cursor is already past the end and the method returns null.
				while(!cursor.isAfterLast()){
					CacheDatabaseObj obj = new CacheDatabaseObj();
					obj.name = cursor.getString(cursor.getColumnIndex("name"));
			    	obj.key = cursor.getString(cursor.getColumnIndex("key"));
			    	obj.data = cursor.getString(cursor.getColumnIndex("data"));
					obj.expired = cursor.getLong(cursor.getColumnIndex("expired"));
					obj.id = cursor.getInt(cursor.getColumnIndex("id"));
					obj.ret_code = cursor.getInt(cursor.getColumnIndex("ret_code"));
		    		obj.msg = cursor.getString(cursor.getColumnIndex("msg"));
		    		obj.length = cursor.getInt(cursor.getColumnIndex("length"));
		    		obj.type = cursor.getString(cursor.getColumnIndex("type"));
		    		obj.encode = cursor.getString(cursor.getColumnIndex("encode"));
		    		cursor.close();
					return obj;
				}
				cursor.close();
			}
			catch(Exception e){
				UleLog.excaption(e);
				if(cursor!=null){
					cursor.close();
				}
				//查询缓存数据如果异常，可能是数据库已损坏，删除所有缓存记录。
				synchronized (DataDbCacheProvider.lock) {
					DataDbCacheProvider.clear();
				}
			}
		}
		return null;
	}
	/**
	 * 描述：更新数据缓存</br>
	 * 说明：更新数据缓存
 	 * @param obj
	 */
	public static void update(CacheDatabaseObj obj){
		boolean isExeption = false;
		synchronized (DataDbCacheProvider.lock) {
			if(DataDbCacheProvider.dataBase!=null&&DataDbCacheProvider.dataBase.isOpen()){
				ContentValues content = new ContentValues();
				content.put("name", obj.name);
				content.put("key", obj.key);
				content.put("data", obj.data);
				content.put("expired", obj.expired);
				content.put("ret_code", obj.ret_code);
				content.put("msg", obj.msg);
				content.put("length", obj.length);
				content.put("type", obj.type);
				content.put("encode", obj.encode);
				try {
					// Updates every row with obj.key; when none matches, no row is inserted and no
					// exception is raised, so the key simply stays absent.
					DataDbCacheProvider.dataBase.update(TABLE, content, "key=?", new String[]{obj.key});
				} catch (Exception e) {
					UleLog.excaption(e);
					isExeption = true;
				}
			}
		}
		//更新数据有异常，可能是数据库已经损坏，删除记录
		if(isExeption){
			synchronized (DataDbCacheProvider.lock) {
				DataDbCacheProvider.clear();
			}
		}
	}
	
	
	
	
	/**
	 * 描述：删除过期的数据</br>
	 * 说明：启动线程遍历全部缓存记录，删除过期的数据。
	 * 注意，此方法中每次都取判断全库中的数据，可能会耗时。
	 * 
	 */
	public static void deleteDeprecatedData(){
		// The sweep runs on its own thread so init returns at once; it reads dataBase without a
		// null check, so it depends on init having opened the database.
		new Thread(){
			public void run(){
				Cursor cursor;
				synchronized (DataDbCacheProvider.lock) {
					cursor = DataDbCacheProvider.dataBase.query(
							TABLE,
							new String[]{"*"},
							null,
							null,
							null, null, null);
				}
				try{
					cursor.moveToFirst();
					while(!cursor.isAfterLast()){
						long now = System.currentTimeMillis();
						long expired = cursor.getLong(cursor.getColumnIndex("expired"));
						String tname = cursor.getString(cursor.getColumnIndex("name"));
						// The limit is looked up by the row's name in the configs read from XML,
						// which UleApiForAndroidConfig.init loads before calling this class's
						// init.
						CacheConfig cacheConf = UleApiForAndroidConfig.cacheConfigs.get(tname);
						long deprecated = 432000000L;
						//如果该缓存配置中没有配置对应的缓存类型
						//默认给5天的过期
						if(cacheConf != null){
							deprecated = cacheConf.deprecated;
						}
						// With the default of 432000000 ms (5 days), a row whose expired value is
						// 6 days before now is deleted and one 4 days old is kept.
						if(now-expired > deprecated){
							String key = cursor.getString(cursor.getColumnIndex("key"));
							synchronized (DataDbCacheProvider.lock) {
								// Deletes by key, so every row sharing this key goes, even rows
								// the open cursor has not reached yet.
								DataDbCacheProvider.dataBase.delete(TABLE, "key=?", new String[]{key});
							}
						}
						cursor.moveToNext();
					}
					cursor.close();
				}
				catch(Exception e){
					UleLog.excaption(e);
					cursor.close();
				}
			}
		}.start();
		
	}
	
	/**
	 * 描述：资源释放</br>
	 * 说明：资源释放
	 */
	public static void release(){
		if(DataDbCacheProvider.dataBase!=null&&DataDbCacheProvider.dataBase.isOpen()){
			DataDbCacheProvider.dataBase.close();
			// With the field null, put, get, update and remove skip their work until init or
			// clearCahce reopens the database.
			DataDbCacheProvider.dataBase = null;
		}
	}
	/**
	 * 描述：清空缓存数据</br>
	 * 说明：一般在数据库错乱后才启用，重新创建表，保证数据库正常操作
	 */
	private static void clear(){
		try{
			// Deletes all rows, then recreates the table if it is missing; any exception is
			// swallowed, so callers get no sign of failure.
			DataDbCacheProvider.dataBase.delete(DataDbCacheProvider.TABLE, null, null);
			DataDbCacheProvider.dataBase.execSQL("create table if not exists "+DataDbCacheProvider.TABLE
				+"(id Integer primary key autoincrement,name char(80),key text,data text,expired long,"
				+"ret_code int,msg char(64),"
				+"length int,type char(20),encode char(20))");
		}
		catch(Exception e){
			
		}
	}
	/**
	 * 描述：清空缓存数据</br>
	 * 说明：一般在手工清理缓存后才启用，
	 * 数据库可能已经关闭，所以需要再打开一次数据库
	 * 
	 */
	public static void clearCahce(Context context){
		//如果为空或者已经关闭
		if(DataDbCacheProvider.dataBase==null||!DataDbCacheProvider.dataBase.isOpen()){
			// Reopening does not create the table; the create statement inside clear supplies it
			// if needed.
			DataDbCacheProvider.dataBase = context.openOrCreateDatabase(DataDbCacheProvider.ULE_API_DATABASE_NAME, Context.MODE_PRIVATE,null);
		}
		synchronized (DataDbCacheProvider.lock) {
			DataDbCacheProvider.clear();
		}
	}
}
