/*
 * Sends a mobile-number-and-password login to the mobile login endpoint and turns the JSON reply
 * into a UserViewModle for a LoginByMobileServiceLinstener. The overridden hooks relay Start, log
 * Progress, parse the body in Complete and decide between retry and failure in Error. A parse
 * exception is routed into Error, so a bad reply follows the same path as a failed request.
 * Retries post a message to the inherited handler after _delay until _count is spent. The listener
 * must be set beforehand, because every relay is skipped while it is null.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.base.domain.UserViewModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncLoginByMobileService extends BaseAsyncService {
	private static final String TAG = "AsyncLoginByMobileService";
	/**
	 * Target of Start, Success and Failure; a null value makes every relay a no-op.
	 */
	protected LoginByMobileServiceLinstener serviceLinstener;
	public String mobileNumber;
	public String userPasswd;

	public AsyncLoginByMobileService(String applicationTag, AppInfo appinfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketid, String baseInfo, String mobileNumber, String userPasswd) {
		// Selects the mobile login path; mobileNumber and userPasswd feed initPostParams.
		super("/api/user/loginByMobile.do", applicationTag, appinfo, userInfo, deviceInfo, clmID, marketid, baseInfo);

		this.mobileNumber = mobileNumber;
		this.userPasswd = userPasswd;
	}

	public void setLoginByMobileServiceLinstener(LoginByMobileServiceLinstener listener) {
		this.serviceLinstener = listener;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Both conditions must hold. With _count at 1, one retry is scheduled, _count drops to 0,
		// and the next Error goes to Failure.
		if (_retryAble && _count > 0) {
			_count--;
			// retry the request after a delay
			final Timer timer = new Timer();
			// The task cancels its own Timer first, so no thread is left waiting once the single
			// delayed run begins.
			timer.schedule(new TimerTask() {
				public void run() {
					timer.cancel();
					try {
						Handler httpTaskHandler = getHttpTaskHandler();
						// Posting TASK_RETY_MSG to the inherited handler is what re-runs the
						// request; an exception here is printed and ends this error path silently.
						httpTaskHandler.sendMessage(httpTaskHandler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (this.serviceLinstener != null) {
				this.serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (this.serviceLinstener != null)
			this.serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		UserViewModle userViewModle = null;
		try {
			// Any failure in the cast, the JSON parse or the UserViewModle constructor stores the
			// exception message in the result and goes through Error, possibly retrying.
			String response = (String) result.Response;
			JSONObject json = new JSONObject(response);
			userViewModle = new UserViewModle(json);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}

		if (this.serviceLinstener != null){
			this.serviceLinstener.Success(result, userViewModle);
		}
		
			
	}

	/**
	 * Success receives the parsed model; Failure is sent only when Error decides not to retry.
	 */
	public interface LoginByMobileServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, UserViewModle userinfo);

		public void Failure(httptaskresult result);
	}

	@Override
	protected String initPostParams() {
		// Body shape: mobileNumber=…&userPasswd=…&clmID=…&marketID=…&baseInfo=…. Only the password
		// passes through encode, and null values appear as the text null.
		StringBuilder params = new StringBuilder();
		params.append("mobileNumber=");
		params.append(mobileNumber);
		params.append("&userPasswd=");
		params.append(encode(userPasswd));
		params.append("&clmID=");
		params.append(clmID);
		params.append("&marketID=");
		params.append(marketID);
		params.append("&baseInfo=");
		params.append(baseInfo);
		return params.toString();
	}

	@Override
	protected String initQueryParams() {
		// The query string is always empty.
		StringBuilder params = new StringBuilder();
		return params.toString();
	}

}
