/*
 * A Runnable whose run just calls doTask; subclasses do their work there and post results back
 * through sendResult, which builds a Message on the given handler.
 */
package com.norvavel.ule.postdistribution.location.db.task;

import android.os.Handler;

/**
 * 在TaskExecutor线程上执行doTask，结果通过handler发回
 */
public abstract class BaseTask implements Runnable {

	protected Handler handler;

	public BaseTask(Handler handler) {
		this.handler = handler;
	}

	public abstract void doTask();

	@Override
	public void run() {
		doTask();
	}

	/** 发送结果，handler为null时不发 */
	protected void sendResult(int what, Object obj) {
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, obj));
		}
	}
}
