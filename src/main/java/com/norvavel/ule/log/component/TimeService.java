/*
 * Fetches a time value by handing a GetTimeTask to the shared TaskExecutor. The task reports its
 * outcome as a message to the handler, and the service stops itself whether the fetch succeeded or
 * failed.
 */
package com.norvavel.ule.log.component;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.norvavel.ule.log.task.GetTimeTask;
import com.norvavel.ule.log.task.TaskExecutor;
import com.norvavel.ule.log.time.CurrentTimeProvider;
import com.norvavel.ule.log.tools.Logger;

public class TimeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command queues another task, so two start commands can run two fetches at
		// once.
		GetTimeTask task = new GetTimeTask(handler);
		TaskExecutor.INSTANCE.execute(task);
		Logger.debug("TimeService", "onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg_what) {
			switch (msg_what.what) {
			case 256: // time fetched successfully
				// msg.obj must hold a Long or the cast throws; the service itself is passed as the
				// Context.
				CurrentTimeProvider.updateTimeOffect((Long) (msg_what.obj),
						TimeService.this);
				TimeService.this.stopSelf();
				break;
			case 257: // time fetch failed
				TimeService.this.stopSelf();
				break;
			default:
				break;
			}
		}

	};
}
