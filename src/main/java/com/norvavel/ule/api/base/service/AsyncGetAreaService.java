/*
 * Loads the list of areas under one city and delivers it as an AreaListViewModle. Start is passed
 * straight to the listener. Complete turns the response text into JSON and then into the model,
 * and any exception there is stored on the task and sent to Error. Error schedules a retry message
 * after the inherited delay while the inherited count is positive, and otherwise calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.AreaListViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetAreaService extends BaseAsyncService {

	private static final String TAG = "AsyncGetAreaService";
	protected GetAreaServiceLinstener serviceLinstener;

	/**
	 * Public and read only by initPostParams, so it can still be set after construction, up until
	 * the body is built.
	 */
	public String cityId;

	public interface GetAreaServiceLinstener {
		public void Start(final httptaskresult task);

		public void Success(final httptaskresult task, final AreaListViewModle model);

		public void Failure(final httptaskresult task);
	}

	public AsyncGetAreaService(String _url, AppInfo _appInfo, UserInfo _userInfo, DeviceInfo _deviceInfo, String _clmID, String _marketID, String _baseInfo,
			String cityId) {
		super("/api/user/getArea.do", _url, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);

		this.cityId = cityId;

	}

	public void setGetAreaServiceLinstener(GetAreaServiceLinstener linstener) {
		serviceLinstener = linstener;
	}

	@Override
	public void Error(httptaskresult task) {
		UleLog.debug(TAG, "Error");
		// With _count at 1, the first failure retries and leaves 0, and the next failure reaches
		// Failure.
		if (_retryAble && _count > 0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// message 2046 makes the task handler run the request again
						Handler handle = getHttpTaskHandler();
						handle.sendMessage(handle.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The cancel in finally stops the one-shot timer thread even if getting
						// the handler or sending the message fails.
						timer.cancel();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(task);
			}
		}
	}

	@Override
	public void Start(httptaskresult task) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(task);
		}
	}

	@Override
	public void Progress(httptaskresult task) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult task) {
		UleLog.debug(TAG, "Complete");
		AreaListViewModle _model;
		try {
			String response = (String) task.Response;
			JSONObject json = new JSONObject(response);
			_model = new AreaListViewModle(json);
		} catch (Exception e) {
			e.printStackTrace();
			// Carries the parse error text on the task into Error, and on to Failure when no retry
			// is left.
			task.Message = e.getMessage();
			Error(task);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(task, _model);
		}
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {

		// Built by plain concatenation in a fixed order; for cityId "12" the body begins
		// "cityId=12&clmID=" followed by the inherited clmID.
		return "cityId=" + cityId + "&clmID=" + clmID + "&marketID=" + marketID + "&baseInfo=" + baseInfo;
	}
}
