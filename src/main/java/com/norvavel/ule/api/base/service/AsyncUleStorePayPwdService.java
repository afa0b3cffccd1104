/*
 * Posts a user id, a payment password passed through encode, and a session id to
 * /api/payment/storePayPwd.do with the inherited isHttps flag set. It then parses the JSON reply
 * into a ResultViewModle for one registered listener. Complete sends any parse failure into Error.
 * Error either schedules a one-shot Timer that posts TASK_RETY_MSG to the task handler after
 * _delay, spending one inherited _count, or calls Failure once retrying is off or used up.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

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
 * 商城保存密码类
 * 
 * 
 */
public class AsyncUleStorePayPwdService extends BaseAsyncService {
	private static final String TAG = "AsyncShoppingStorePayPwdService";
	private String _userID;
	private String _payPwd;
	private String _sessionId;

	public AsyncUleStorePayPwdService(String _apiServerPath,
									  AppInfo _appInfo, UserInfo _userInfo,
									  DeviceInfo _deviceInfo, String _clmID, String _marketID,
									  String _baseInfo, String _userID, String _payPwd, String _sessionId) {
		super("/api/payment/storePayPwd.do", _apiServerPath, _appInfo, _userInfo,
				_deviceInfo, _clmID, _marketID, _baseInfo);
		this._userID = _userID;
		this._payPwd = _payPwd;
		this._sessionId = _sessionId;
		// Set after super, so this value holds for the request.
		this.isHttps = true;
	}

	//region Event & Delegate

	/**
	 * 设置 保存支付密码 事件监听接口
	 * @param _storePayPwdServiceLinstener
	 */
	public void setStorePayPwdServiceLinstener(StorePayPwdServiceLinstener _storePayPwdServiceLinstener) {
		// Keeps a single listener. A later call replaces it, and null silences all callbacks.
		this.serviceLinstener = _storePayPwdServiceLinstener;
	}

	/**
	 * 保存支付密码 事件监听接口
	 */
	protected StorePayPwdServiceLinstener serviceLinstener;

	/**
	 * 保存支付密码 事件监听接口
	 */
	public interface StorePayPwdServiceLinstener {

		public void Start(httptaskresult result);

		public void Success(httptaskresult result, ResultViewModle viewModle);

		public void Failure(httptaskresult result);
	}

	//endregion

	//region override

	@Override
	public void Start(httptaskresult result) {
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Error(httptaskresult result) {
		// Logged on every call, including errors that lead to a retry.
		UleLog.debug(TAG, "Error");
		// 重试。当可重试标示为真，并且重试次数大于0
		if (_retryAble && _count > 0) {
			--_count;
			// Here cancel runs after the send inside the same run call. Because the catch handles
			// any exception first, the timer thread still ends after this one task.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						// 通过请求处理器重新发起请求
						Message msg = handler.obtainMessage(TASK_RETY_MSG);
						handler.sendMessage(msg);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					timer.cancel();
				}
			}, _delay);
			return;
		}
		if (serviceLinstener != null) {
			// Reached once _retryAble is false or _count is zero. For example, with _count 2 the
			// third error lands here.
			serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		ResultViewModle resultModle = null;
		try {
			String json = (String) result.Response;
			JSONObject jo = new JSONObject(json);
			// The whole top-level JSON object goes to ResultViewModle. Any exception from it, the
			// cast or the parse skips Success.
			resultModle = new ResultViewModle(jo);

		} catch (Exception ex) {
			ex.printStackTrace();
			result.Message = ex.getMessage();
			// Parse failures take the same retry-then-Failure path as request errors, with the
			// exception text in result.Message.
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, resultModle);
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
		// payPwd is URL-encoded, and null fields come out as "null".
		postParams.append("userID=").append(_userID).append("&payPwd=")
				.append(encode(_payPwd)).append("&sessionId=").append(_sessionId)
				.append("&clmID=").append(clmID).append("&marketID=")
				.append(marketID).append("&baseInfo=").append(baseInfo);

		// The resulting body has the form
		// userID=U1&payPwd=…&sessionId=S1&clmID=…&marketID=…&baseInfo=…, in that fixed order.
		return postParams.toString();
	}
	//endregion

}
