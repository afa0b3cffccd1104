/*
 * Caches task results in a static in-memory map keyed by a data name. Each entry is held through a
 * SoftReference, so the garbage collector may drop it under memory pressure. Each name maps to a
 * map with exactly one tag and its result.
 */
package com.norvavel.ule.api.base.cache;

import com.norvavel.ule.api.base.httptaskresult;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：数据内存缓冲提供者
 */
public class DataMemoryCacheProvider{
	/**
	 * 缓冲容器
	 */
	private static Map<String,SoftReference<HashMap<String,httptaskresult>>> dataCache = new HashMap<String,SoftReference<HashMap<String,httptaskresult>>>();
	
	/**
	 * dataName：数据持久化到缓存容器中的键。
	 * @param dataName
	 * @param tag
	 * @param t
	 */
	public static void put(final String dataName,String tag,final httptaskresult t){
		// A new map is built on each call, so a second put under the same name replaces the
		// earlier tag and result instead of adding to them.
		HashMap<String,httptaskresult> sd = new HashMap<String,httptaskresult>();
		sd.put(tag,t);
		SoftReference<HashMap<String,httptaskresult>> sf = new SoftReference<HashMap<String,httptaskresult>>(sd);
		dataCache.put(dataName,sf);
	}
	/**
	 * 描述：读取缓冲中的数据 </br>
	 * 说明：读取缓冲中的数据 
	 * 
	 *@param StringCacheName 获取数据唯一 Key
	 *@return HashMap<String,httptaskresult>
	 */
	public static HashMap<String,httptaskresult> get(final String StringCacheName) throws Exception{
		final SoftReference<HashMap<String,httptaskresult>> ref = dataCache.get(StringCacheName);
		if(ref==null){
			return null;
		}
		final HashMap<String,httptaskresult> Results = ref.get();
		// A collected soft reference and an empty map both count as a miss and return null.
		if(Results == null||Results.isEmpty()){
			return null;
		}
		if(Results.size()>1){
			throw new Exception("httptaskresult cache sizes error");
		}
		return Results;
		
	}
	/**
	 * 描述：移除缓冲中的数据</br>
	 * 说明：移除缓冲中的数据
	 */
	public static void remove(String StringCacheName){
		dataCache.remove(StringCacheName);
	}
	/**
	 * 描述：资源释放</br>
	 * 说明：资源释放
	 */
	public static void release(){
		dataCache.clear();
	}

}
