/*
 * Sends a log record as a POST to the mobile log endpoint: the parent, uuid, current and push
 * values plus the base channel fields. Each callback is logged under one debug tag. It follows the
 * same life cycle as the other services: getData in the base class builds and starts the task, and
 * the base handler calls Start, Progress, Error and Complete here. Its retry path waits on a
 * java.util.Timer before asking the handler to run getData again.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 上传日志
 **/

public class AsyncUpLogService extends BaseAsyncService {

	protected UpLogServiceLinstener serviceLinstener;
	private static final String TAG ="AsyncShoppingUpLogService";

	private String _parent;

	private String _uuid;

	private String _current;

	private String _push;

	public AsyncUpLogService(String server, AppInfo App, UserInfo user, DeviceInfo Device, String clmID,String marketID , String baseInfo, String parent, String uuid, String current, String push) {
		super("/api/mobile/log.do",server,App ,user, Device, clmID,marketID, baseInfo);
		_parent = parent;
		_uuid = uuid;
		_current = current;
		_push = push;
	}

	public void setUpLogServiceLinstener(UpLogServiceLinstener listener) {
		this.serviceLinstener = listener;
	}

	public interface UpLogServiceLinstener {
		public void Start(httptaskresult res);

		public void Failure(httptaskresult res);

		public void Success(httptaskresult res, ResultViewModle viewModle);
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {
		// Built afresh on every getData call, retries included; a null value appears as the text
		// null.
		return "parent=" + _parent + "&uuid=" + _uuid + "&current=" + _current + "&push=" + _push + "&clmID=" + clmID + "&marketID=" + marketID + "&baseInfo=" + baseInfo;
	}

	@Override
	public void Error(httptaskresult res) {
		UleLog.debug(TAG, "Error");
		if (this._retryAble && this._count > 0) {
			this._count--;
			// 延时后通过 Handler 发送重试消息
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The task runs only once, so cancelling inside it ends the Timer's thread.
					timer.cancel();
					try {
						Handler hd = getHttpTaskHandler();
						// Posting to the handler, rather than calling getData here, restarts the
						// request on the handler's thread instead of the Timer thread.
						hd.sendMessage(hd.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex) {
						// If posting throws, the exception is only printed and the listener hears
						// nothing for this error.
						ex.printStackTrace();
					}

				}
			}, this._delay);
		} else {
			if (this.serviceLinstener != null) {
				this.serviceLinstener.Failure(res);
			}
		}
	}

	@Override
	public void Start(httptaskresult res) {
		UleLog.debug(TAG, "Start");
		if (this.serviceLinstener != null) {
			this.serviceLinstener.Start(res);
		}

	}

	@Override
	public void Progress(httptaskresult res) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult res) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle model;

		try {
			// A body that fails to parse as JSON goes to Error with the exception text in Message,
			// so it may be retried like a network error.
			String result = (String) res.Response;
			JSONObject jo = new JSONObject(result);
			model = new ResultViewModle(jo);
		} catch (Exception e) {
			e.printStackTrace();
			res.Message = e.getMessage();
			this.Error(res);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(res, model);
		}
	}
}
