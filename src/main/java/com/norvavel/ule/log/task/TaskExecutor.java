package com.norvavel.ule.log.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Enum singleton holding one four-thread pool shared by every submitted task.
 */
public enum TaskExecutor {

	INSTANCE;

	private ExecutorService executor;

	private TaskExecutor() {
		executor = Executors.newFixedThreadPool(4);
	}

	public void execute(Runnable r) {
		executor.submit(r);
	}
}
