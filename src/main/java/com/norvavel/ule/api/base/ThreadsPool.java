/*
 * Runs submitted tasks on a fixed-size executor that is created lazily and discarded by Reset. The
 * constructor's network type picks the size: 2 for WIFI, 4 for MOBILE, and 2 for null or any other
 * value. start, push and Reset synchronize on the instance, so at most one executor exists at a
 * time.
 */
package com.norvavel.ule.api.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 描述：线程管理器。 所有任务都是通过线程管理器来执行的。
 */
public class ThreadsPool{

	public static final String WIFI = "WIFI";
	public static final String MOBILE = "MOBILE";
	/**
	 * wifi 下默认的线程池大小
	 */
	private static int WIFI_POOL_SIZE = 2;
	/**
	 * 移动网络下默认线程池大小
	 */
	private static int MOBILE_POOL_SIZE = 4;
	/**
	 * 是否是代理模式
	 */
	public boolean isProxy = false;
	private ExecutorService executorService = null;
	/**
	 * 线程池大小
	 */
	private int ThreadPoolSize = 2;
	
	/**
	 * @param threadType 网络类型 WIFI 或 MOBILE
	 */
	public ThreadsPool(String threadType){
		if(threadType!= null){
			if(threadType.equals(ThreadsPool.WIFI)){
				this.ThreadPoolSize = ThreadsPool.WIFI_POOL_SIZE;
			}
			else if(threadType.equals(ThreadsPool.MOBILE)){
				this.ThreadPoolSize = ThreadsPool.MOBILE_POOL_SIZE;
			}
		}
	}
	
	
	/**
	 * 描述：启动线程管理器。已启动时不做任何操作。
	 */
	public synchronized void start(int count){
		if(executorService !=null){
			return;
		}
		// Once an executor exists, later calls keep its size, so a count passed to an earlier
		// start call wins over ThreadPoolSize.
		executorService = Executors.newFixedThreadPool(count);
	}
	/**
	 * 描述：发送需要处理的任务</br>
	 * 说明：如果管理器没有启动则按当前线程池大小启动。
	 */
	public synchronized void push(Runnable runnable)throws Exception{
		this.start(ThreadPoolSize);
		executorService.submit(runnable);
	}
	
	
	
	/**
	 * 描述：重置线程管理器</br>
	 * 说明：清空管理器队列任务，重置线程。
	 */
	public synchronized void Reset(){
		if(executorService == null){
			return;
		}
		// shutdownNow interrupts running tasks and drops queued ones; because the field is then
		// nulled, the next push builds a fresh executor.
		executorService.shutdownNow();
		executorService = null;
	}
	
	
	

}
