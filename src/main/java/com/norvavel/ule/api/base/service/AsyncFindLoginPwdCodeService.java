/*
 * Posts a mobile number to the getCodeForFindPwd endpoint over HTTPS and reports the reply to a
 * listener as a ResultViewModle. initPostParams sends the number with clmID, marketID and baseInfo
 * in the form body, and the query string is empty. Complete turns the reply into the model for the
 * listener's Success. Parse errors flow into Error, which retries after _delay via a one-shot
 * Timer posting TASK_RETY_MSG, or calls Failure once retries are disabled or exhausted.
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

public class AsyncFindLoginPwdCodeService extends BaseAsyncService {
	
	private static final String TAG = "AsyncFindLoginPwdCodeService";
	/**
	 * Public, so it can be reassigned after construction; initPostParams reads it when the body is
	 * built.
	 */
	public String mobileNumber;

	public AsyncFindLoginPwdCodeService(String pServer, AppInfo pAppInfo, UserInfo pUserInfo, DeviceInfo pDeviceInfo, String pClmID, String pMarketID, String pBaseInfo, String pMobileNumber) {
		super("/api/user/getCodeForFindPwd.do", pServer, pAppInfo, pUserInfo, pDeviceInfo, pClmID, pMarketID, pBaseInfo);
		this.mobileNumber = pMobileNumber;
		this.isHttps = true;
	}

	protected FindLoginPwdCodeServiceLinstener serviceLinstener;

	public void setFindLoginPwdCodeServiceLinstener(FindLoginPwdCodeServiceLinstener pFindLoginPwdCodeServiceLinstener) {
		this.serviceLinstener = pFindLoginPwdCodeServiceLinstener;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble) {
			// With _count at 3, three errors are retried and the fourth calls Failure.
			if (_count > 0) {
				_count--;
				final Timer timer = new Timer();
				TimerTask taskptr = new TimerTask() {
					public void run() {
						try {
							Handler handler = getHttpTaskHandler();
							// 2046: retry message for the http task handler
							handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));

						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							// In finally, so the timer thread ends even if getHttpTaskHandler or
							// sendMessage throws.
							timer.cancel();
						}

					}
				};
				timer.schedule(taskptr, _delay);
			} else {
				if (serviceLinstener != null)
					serviceLinstener.Failure(result);
			}
		} else {
			if (serviceLinstener != null)
				serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null)
			serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle resultModle;
		try {
			String text = (String) result.Response;
			JSONObject jsonObject = new JSONObject(text);
			// Any exception from the cast, the parse or the model constructor is caught; its
			// message replaces result.Message, and Error then decides between retry and Failure.
			resultModle = new ResultViewModle(jsonObject);
		} catch (Exception ex) {
			ex.printStackTrace();
			result.Message = ex.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, resultModle);
	}

	@Override
	protected String initQueryParams() {
		String queryParams = "";
		return queryParams;
	}

	@Override
	protected String initPostParams() {
		// Values are appended as stored, e.g. mobileNumber "123" and clmID "c" give
		// "mobileNumber=123&clmID=c&marketID=...", and a null number appears as
		// "mobileNumber=null".
		String postParams = "mobileNumber=" + mobileNumber + "&clmID=" + this.clmID + "&marketID=" + this.marketID + "&baseInfo="
				+ this.baseInfo;
		return postParams;
	}

	/**
	 * 通过回调对象传值
	 */
	public interface FindLoginPwdCodeServiceLinstener {
		public void Start(httptaskresult result);

		/**
		 * Fires whenever the reply parses, whatever it reports, so the outcome must be read from
		 * resultModle.
		 */
		public void Success(httptaskresult result, ResultViewModle resultModle);

		public void Failure(httptaskresult result);
	}

}
