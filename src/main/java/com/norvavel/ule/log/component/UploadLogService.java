/*
 * Runs one log upload per service instance: the first start command hands an UploadLogTask to the
 * shared TaskExecutor, and the task reports back to the handler with a result code. Every handled
 * code stops the service; the two codes logged as empty and network failure first unregister the
 * alarm through PolicyContrl.
 */
package com.norvavel.ule.log.component;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.norvavel.ule.log.PolicyContrl;
import com.norvavel.ule.log.task.TaskExecutor;
import com.norvavel.ule.log.task.UploadLogTask;
import com.norvavel.ule.log.tools.Logger;

public class UploadLogService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg_what) {
			switch (msg_what.what) {
			case 512:
				Logger.debug("UploadLogService", "TASK_UPLOAD_LOG_SUCCESS");
				UploadLogService.this.stopSelf();
				break;
			case 513:
				Logger.debug("UploadLogService", "TASK_UPLOAD_LOG_FAILURE");
				UploadLogService.this.stopSelf();
				break;
			case 514:
				PolicyContrl.INSTANCE.unregisterAlarmManager(UploadLogService.this.getApplicationContext());
				Logger.debug("UploadLogService", "TASK_UPLOAD_LOG_EMPTY");
				UploadLogService.this.stopSelf();
				break;
			case 515:
				PolicyContrl.INSTANCE.unregisterAlarmManager(UploadLogService.this.getApplicationContext());
				Logger.debug("UploadLogService",
						"TASK_UPLOAD_LOG_NET_FAILURE");
				UploadLogService.this.stopSelf();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Set on the first start command and never cleared here, so further starts while the task runs
	 * only log; a new upload needs a fresh instance after stopSelf destroys this one.
	 */
	private boolean isActived = false;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.debug("UploadLogService", "onStartCommand isActived: "+isActived);
		if (!isActived) {
			isActived = true;
			UploadLogTask task = new UploadLogTask(handler);
			TaskExecutor.INSTANCE.execute(task);
		}		
		return super.onStartCommand(intent, flags, startId);
	}

}
