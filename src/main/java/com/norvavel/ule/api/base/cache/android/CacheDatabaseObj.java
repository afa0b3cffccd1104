/*
 * Plain holder for one cache-table row, with public fields and no behavior of its own.
 */
package com.norvavel.ule.api.base.cache.android;

/**
 * 描述：api_data_cache 表中的一行
 */
public class CacheDatabaseObj {
	public int id;
	public String name;
	public String key;
	public String data;
	/** 写入时间（毫秒） */
	public long expired;
	public int ret_code;
	public String msg;
	public int length;
	public String type;
	public String encode;
}
