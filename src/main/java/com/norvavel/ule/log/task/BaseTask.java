package com.norvavel.ule.log.task;

import android.os.Handler;

import com.norvavel.ule.log.tools.Logger;

/**
 * 后台任务：run 执行 doTask，结果通过 handler 以 what/obj 发回
 */
public abstract class BaseTask implements Runnable {

	private Handler handler;

	public BaseTask(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			doTask();
		} catch (Exception e) {
			Logger.exception(e);
		}
	}

	public abstract void doTask();

	/**
	 * Does nothing without a handler.
	 */
	protected void sendResult(int what, Object obj) {
		if (handler != null) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}
}
