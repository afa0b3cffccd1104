/*
 * Runs submitted tasks on a fixed-size thread pool created on first use. The size is chosen by a
 * connection tag: 2 threads for WIFI, 4 for MOBILE, and 2 for null or any other tag.
 */
package com.norvavel.ule.liberary.UleTakePic.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TakePicThreadsPool {
	public boolean isProxy = false;
	/*
	 * 接口连接方式：WIFI 或者 MOBILE
	 */
	public static final String WIFI = "WIFI";
	public static final String MOBILE = "MOBILE";

	/*
	 * 各线程池大小
	 */
	private static int WIFI_POOL_SIZE = 2;
	private static int MOBILE_POOL_SIZE = 4;

	private ExecutorService executorService = null;
	private int ThreadPoolSize = 2;

	public TakePicThreadsPool(String thd_pool_tag) {

		if (thd_pool_tag != null) {
			if (thd_pool_tag.equals(WIFI))
				ThreadPoolSize = WIFI_POOL_SIZE;
			else if (thd_pool_tag.equals(MOBILE))
				ThreadPoolSize = MOBILE_POOL_SIZE;
		}

	}

	public synchronized void start(int num) {

		// Only the first call creates the pool. Later calls ignore num until Reset clears it.
		if (executorService != null) {
			return;
		} else {
			executorService = Executors.newFixedThreadPool(num);
		}
	}

	public synchronized void push(Runnable r) throws Exception {
		start(ThreadPoolSize);
		executorService.submit(r);
	}

	public synchronized void Reset() {
		if (executorService == null) {
			return;
		} else {
			// shutdownNow interrupts running tasks and drops queued ones. The next push builds a
			// fresh pool.
			executorService.shutdownNow();
			executorService = null;
		}
	}

}
