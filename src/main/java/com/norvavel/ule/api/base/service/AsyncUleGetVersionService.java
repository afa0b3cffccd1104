/*
 * Posts only the shared clmID, marketID and baseInfo values to /api/version/getClientVersion.do
 * and parses the JSON reply into a VersionViewModle for one registered listener. Complete sends
 * any parse failure through Error. Error either schedules a daemon Timer that posts TASK_RETY_MSG
 * to the task handler after _delay, spending one inherited _count, or calls Failure once retrying
 * is off or _count is zero.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.base.domain.VersionViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取商城版本类
 * 
 * 
 */
public class AsyncUleGetVersionService extends BaseAsyncService {
	private static final String TAG = "AsyncUleGetVersionService";

	/**
	 * No request-specific fields are needed; the body is built from the values handed to super.
	 */
	public AsyncUleGetVersionService(String _apiServerPath, AppInfo _appInfo,
			UserInfo _userInfo, DeviceInfo _deviceInfo, String _clmID,
			String _marketID, String _baseInfo) {
		super("/api/version/getClientVersion.do", _apiServerPath, _appInfo,
				_userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
	}

	// region Event & Delegate
	public void setGetVersionServiceLinstener(
			GetVersionServiceLinstener _getVersionServiceLinstener) {
		this._getVersionServiceLinstener = _getVersionServiceLinstener;
	}

	/**
	 * Holds one listener. While it is null, every callback here does nothing.
	 */
	protected GetVersionServiceLinstener _getVersionServiceLinstener;

	public interface GetVersionServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, VersionViewModle message);

		public void Failure(httptaskresult result);
	}

	// endregion

	// region override

	@Override
	public void Start(httptaskresult result) {
		if (_getVersionServiceLinstener != null) {
			_getVersionServiceLinstener.Start(result);
		}
	}

	/*
	 * 重试。当可重试标示为真，并且重试次数大于0 延迟后再次执行
	 */
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble && _count > 0) {
			--_count;
			// Timer(true) runs the wait on a daemon thread, so the pending retry alone does not
			// keep the process alive. The task cancels its timer after one run.
			final Timer timer = new Timer(true);
			timer.schedule(new TimerTask() {
				public void run() {
					timer.cancel();
					try {
						Handler handler = getHttpTaskHandler();
						// 通过请求处理器重新发起请求
						Message msg = handler.obtainMessage(TASK_RETY_MSG);
						// The handler that receives TASK_RETY_MSG reissues the request. An
						// exception while posting it is only printed.
						handler.sendMessage(msg);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			}, _delay);
			return;
		}
		// Reached on the first error when _retryAble is false, or after _count retries have been
		// spent.
		if (_getVersionServiceLinstener != null) {
			_getVersionServiceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		VersionViewModle versionModle = null;
		try {
			// region 处理返回Json，填充为一个VersionViewModle
			String json = (String) result.Response;
			JSONObject jo = new JSONObject(json);
			// Any exception from the cast, the parse or this constructor moves control to the
			// catch, so Success is not called.
			versionModle = new VersionViewModle(jo);

			// endregion

		} catch (Exception ex) {
			ex.printStackTrace();
			result.Message = ex.getMessage();
			// A reply that cannot be parsed is retried or failed like a request error, with its
			// exception text in result.Message.
			Error(result);
			return;
		}
		if (_getVersionServiceLinstener != null) {
			_getVersionServiceLinstener.Success(result, versionModle);
		}

	}

	@Override
	public void Progress(httptaskresult result) {

	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {
		StringBuilder postParams = new StringBuilder();
		// The body holds just the three shared values, for example clmID=1&marketID=2&baseInfo=3
		// for those inputs.
		postParams.append("clmID=").append(clmID).append("&marketID=")
				.append(marketID).append("&baseInfo=").append(baseInfo);

		return postParams.toString();
	}
	// endregion

}
