/*
 * Holds one process-wide ThreadsPool in a static field; it is null until set.
 */
package com.norvavel.ule.api.base;

public class Configor {
	private static ThreadsPool _defaultPool;
	public static void setThreadsPool(ThreadsPool pool){
		Configor._defaultPool = pool;
	}
	public static ThreadsPool getThreadsPool(){
		return Configor._defaultPool;
	}
}
