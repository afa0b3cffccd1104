/*
 * Uploads an avatar, given as user id, file name and file content text, to the modifyUsrAvatar
 * endpoint and reports to one optional listener. initPostParams builds the form body and Complete
 * parses the JSON reply into an AvatarModle for Success. Parse failures go to Error, which
 * reschedules the task through its handler while retries remain and otherwise hands the result to
 * Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.AvatarModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingModifyUsrAvatarService extends BaseAsyncService{
	private static final String TAG = "AsyncShoppingModifyUsrAvatarService";
	private String userId;
	private String fileName;
	private String fileStream;
	
	public AsyncShoppingModifyUsrAvatarService(String domain, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketID, String baseInfo,String userId,String fileName,String fileStream){
		super("/api/user/modifyUsrAvatar.do", domain, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		this.userId = userId;
		this.fileName = fileName;
		this.fileStream = fileStream;
	}

	@Override
	protected String initQueryParams() {
	
		// No query string is added; every value travels in the POST body.
		return "";
	}
	@Override
	protected String initPostParams() {
		// fileStream is form-encoded as UTF-8 before it is placed in the body. A null userId, fileName or fileStream
		// becomes the text "null".
		String params = "userId="+userId+
				"&fileName="+fileName+
				"&fileStream="+encode(fileStream)+
				"&clmID=" + clmID + 
				"&marketID=" + marketID + 
				"&baseInfo=" + baseInfo;
		return params;
	}

	/**
	 * One listener at a time; a later setter call replaces it, and a null listener means outcomes
	 * are only logged.
	 */
	protected ModifyUsrAvatarServiceLinstener serviceLinstener;

	public interface ModifyUsrAvatarServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,AvatarModle addressViewModle);
		public void Failure(httptaskresult result);
	}

	public void setModifyUsrAvatarServiceLinstener(ModifyUsrAvatarServiceLinstener serviceLinstener) {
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
		
		// Retrying needs both the flag and a positive count; each scheduled retry lowers the count
		// by one, and once it is zero the next error goes to Failure.
		if (_retryAble && _count > 0) {
			--_count;
			
			final Timer timer = new Timer();
			
			// retry later by posting message 2046 to the task handler
			timer.schedule(new TimerTask() {
					
				@Override
				public void run() {
					try {
						Handler asyncHandlerl = getHttpTaskHandler();
						asyncHandlerl.sendMessage(asyncHandlerl.obtainMessage(TASK_RETY_MSG));
						
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The finally block cancels the timer whether the send succeeds or throws,
						// ending its thread after the single run.
						timer.cancel();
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

		AvatarModle addressViewModle = null;
		try {
			String response = (String) taskResult.Response;
			 JSONObject jsonObj = new JSONObject(response);
			// A non-String response, malformed JSON or a failing model constructor all land in the
			// catch below.
			addressViewModle = new AvatarModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();

			taskResult.Message = e.getMessage();
			// The message is set before Error so Failure can report it, and returning stops
			// Success from being called too.
			Error(taskResult);

			return;
		}

		if (serviceLinstener != null) {
			serviceLinstener.Success(taskResult,addressViewModle);
		}

	}

}
