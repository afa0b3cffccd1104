/*
 * One thread's download progress record, stored as one XML entry.
 */
package com.norvavel.ule.postdistribution.update;

/*
 * 多线程记录实体类
 * 
 */
class Configuration {
	public int threadcount;
	public Long startPosition; 
	public Long fileSize;
	public String childName;
	public Long endPosition;
	public Long downLoad;
	
}
