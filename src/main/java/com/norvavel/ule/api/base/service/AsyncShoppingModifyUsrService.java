/*
 * Sends a user's name and English name with the user id to the modifyUsr endpoint and reports back
 * through one optional listener. Complete parses the JSON reply into a ResultViewModle for
 * Success. Parse failures go to Error, which retries through the task handler after a delay while
 * the count lasts, then calls Failure.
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

public class AsyncShoppingModifyUsrService extends BaseAsyncService{
	private static final String TAG = "AsyncShoppingModifyUsrAvatarService";
	private String userID;
	private String userName;
	private String userNameEn;
	
	public AsyncShoppingModifyUsrService(String domain, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketID, String baseInfo,String userID,String userName,
			String userNameEn){
		super("/api/user/modifyUsr.do", domain, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		this.userID = userID;
		this.userName = userName;
		this.userNameEn = userNameEn;
	}

	@Override
	protected String initQueryParams() {
	
		// No query string is added; all values travel in the POST body.
		return "";
	}
	@Override
	protected String initPostParams() {
		// User names are form-encoded; other values are joined as they stand. A null userName or
		// userNameEn becomes the text "null" in the body.
		String params = "userID="+userID+
				"&userName="+encode(userName)+
				"&userNameEn="+encode(userNameEn)+
				"&clmID=" + clmID + 
				"&marketID=" + marketID + 
				"&baseInfo=" + baseInfo;
		return params;
	}

	/**
	 * Only one listener is held; a later setter call replaces it, and while it is null each
	 * outcome is only logged.
	 */
	protected ModifyUsrServiceLinstener serviceLinstener;

	public interface ModifyUsrServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,ResultViewModle resultModle);
		public void Failure(httptaskresult result);
	}

	public void setModifyUsrServiceLinstener(ModifyUsrServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	
	@Override
	public void Start(httptaskresult taskResult) {
		UleLog.debug(TAG, "Start");
		
		if (serviceLinstener != null) {
			serviceLinstener.Start(taskResult);
		}

	}

	@Override
	public void Progress(httptaskresult taskResult) {
		UleLog.debug(TAG, "Progress");

	}

	@Override
	public void Error(final httptaskresult taskResult) {
		UleLog.debug(TAG, "Error");
		
		// With _retryAble false the first error goes straight to Failure whatever _count holds;
		// otherwise each retry lowers _count by one until it reaches zero.
		if (_retryAble && _count > 0) {
			--_count;
			
			final Timer timer = new Timer();
			
			// retry later by posting message 2046 to the task handler
			timer.schedule(new TimerTask() {
					
				@Override
				public void run() {
					// Cancelling first does not stop this already running task; it only ends the
					// timer thread, even if the send below throws.
					timer.cancel();
					try {
						Handler asyncHandlerl = getHttpTaskHandler();
						asyncHandlerl.sendMessage(asyncHandlerl.obtainMessage(TASK_RETY_MSG));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(taskResult);
			}
		}

	}

	@Override
	public void Complete(httptaskresult taskResult) {
		UleLog.debug(TAG, "Complete");

		ResultViewModle resultModle = null;
		try {
			String response = (String) taskResult.Response;
			 JSONObject jsonObj = new JSONObject(response);
			// A non-String response, malformed JSON or a failing model constructor all land in the
			// catch below.
			resultModle = new ResultViewModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();

			taskResult.Message = e.getMessage();
			// The exception text is stored for the Failure listener, and the return keeps Success
			// from also firing.
			Error(taskResult);

			return;
		}

		if (serviceLinstener != null) {
			serviceLinstener.Success(taskResult,resultModle);
		}

	}

}
