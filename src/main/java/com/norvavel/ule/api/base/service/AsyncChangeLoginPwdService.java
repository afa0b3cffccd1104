/*
 * Sends a login password change to the changePwd endpoint and reports the server's reply to a
 * registered listener as a ResultViewModle. The constructor stores the mobile number, old
 * password, validation code, new password and its confirmation, and marks the service as HTTPS.
 * initPostParams encodes those five values and appends clmID, marketID and baseInfo into the form
 * body, while the query string stays empty. Complete parses the reply and calls Success. Parse
 * failures go through Error, which either retries after _delay via a one-shot Timer posting
 * TASK_RETY_MSG or calls Failure.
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

public class AsyncChangeLoginPwdService extends BaseAsyncService {
	
	private static final String TAG = "AsyncChangeLoginPwdService";
	public String mobileNumber = "";// 手机(邮箱)
	public String oldPasswd = "";// 密码(邮箱密码)
	public String mobileValidateCode = "";// 验证码(注册手机接收到的验证码
	/**
	 * New password and its confirmation, sent to the server as two separate fields.
	 */
	public String userPasswd = "";
	public String confirmPasswd = "";

	public AsyncChangeLoginPwdService(String pServer, AppInfo pAppInfo, UserInfo pUserInfo, DeviceInfo pDeviceInfo, String pClmID, String pMarketID, String pBaseInfo,
			String pMobileNumber,String pOldPasswd, String pMobileValidateCode, String pUserPasswd,String pConfirmPasswd) {
		super("/api/user/changePwd.do", pServer, pAppInfo, pUserInfo, pDeviceInfo, pClmID, pMarketID, pBaseInfo);

		this.mobileNumber = pMobileNumber;
		this.oldPasswd = pOldPasswd;
		this.mobileValidateCode = pMobileValidateCode;
		this.userPasswd = pUserPasswd;
		this.confirmPasswd = pConfirmPasswd;
		// Assigned after super(), so this overrides whatever isHttps value the base constructor
		// left.
		this.isHttps = true;

	}

	protected ChangeLoginPwdServiceLinstener serviceLinstener;

	public void setChangeLoginPwdServiceLinstener(ChangeLoginPwdServiceLinstener pChangeLoginPwdServiceLinstener) {
		this.serviceLinstener = pChangeLoginPwdServiceLinstener;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// With _retryAble false the first error goes straight to Failure; otherwise up to _count
		// delayed retries happen first.
		if (_retryAble) {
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
							// In finally so the Timer thread ends even when getting the handler or
							// sending the message throws.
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
			// The model is built from the whole JSON object; any exception here, including a
			// non-String Response, ends in Error instead of Success.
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
		// Only the five user-supplied values pass through encode. clmID, marketID and baseInfo are
		// appended as stored, so a null one among them becomes the text "null".
		String postParams = "mobileNumber=" + encode(mobileNumber) + "&oldPasswd=" + encode(oldPasswd) + "&mobileValidateCode=" + encode(mobileValidateCode) + "&userPasswd=" + encode(userPasswd) + "&confirmPasswd=" + encode(confirmPasswd)
				+ "&clmID=" + this.clmID + "&marketID=" + this.marketID + "&baseInfo=" + this.baseInfo;
		return postParams;
	}

	/**
	 * 通过回调对象传值
	 */
	public interface ChangeLoginPwdServiceLinstener {
		public void Start(httptaskresult result);

		/**
		 * Fires whenever the reply parses, whatever it says, so callers read the outcome from
		 * resultModle.
		 */
		public void Success(httptaskresult result, ResultViewModle resultModle);

		public void Failure(httptaskresult result);
	}

}
