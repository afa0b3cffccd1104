/*
 * An enum singleton keeps pending timed actions in two maps keyed by tag, both under the instance
 * lock; every record reaches the log database through an InsertDatabaseTask on the shared
 * TaskExecutor, off the caller's thread.
 */
package com.norvavel.ule.log.action;

import android.content.Context;

import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.task.InsertDatabaseTask;
import com.norvavel.ule.log.task.TaskExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * 行为记录：action 直接写入；actionStart/actionEnd 按 tag 配对，结束时写入耗时，actionCancel 丢弃
 */
public enum ActionMachine {

	INSTANCE;

	/**
	 * started and startTimes always gain and lose a tag together, so a pending record always has a
	 * start time to unbox.
	 */
	private Map<String, MBLogAction> started = new HashMap<String, MBLogAction>();
	private Map<String, Long> startTimes = new HashMap<String, Long>();

	public synchronized void clear() {
		started.clear();
		startTimes.clear();
	}

	public void action(String tag, String action, String appName, long duration,
			String reserved, Context context) {
		insert(new MBLogAction(tag, action, appName, String.valueOf(duration), "", reserved, context));
	}

	public void action(String tag, String action, String appName, String goodsId,
			String reserved, Context context) {
		insert(new MBLogAction(tag, action, appName, "0", goodsId, reserved, context));
	}

	public synchronized void actionStart(String tag, String reserved, String appName,
			String action, Context context) {
		// The record's recordTime is stamped here, so a timed action is logged at the moment it
		// began; a second start with the same tag replaces the first and restarts the clock.
		started.put(tag, new MBLogAction(tag, action, appName, "", "", reserved, context));
		startTimes.put(tag, System.currentTimeMillis());
	}

	/**
	 * A tag with no pending start is ignored.
	 */
	public synchronized void actionEnd(String tag, Context context) {
		MBLogAction log = started.remove(tag);
		if (log != null) {
			// Duration is wall-clock milliseconds: started at 1000 and ended at 1350 gives "350".
			log.duration = String.valueOf(System.currentTimeMillis() - startTimes.remove(tag));
			insert(log);
		}
	}

	public synchronized void actionCancel(String tag) {
		started.remove(tag);
		startTimes.remove(tag);
	}

	private void insert(MBLogAction log) {
		TaskExecutor.INSTANCE.execute(new InsertDatabaseTask(null, log));
	}
}
