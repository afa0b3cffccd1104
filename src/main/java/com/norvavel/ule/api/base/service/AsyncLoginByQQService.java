/*
 * Logs in with a QQ openId by posting it, with the shared client fields, to the QQ login endpoint.
 * The reply is parsed into a UserViewModle for a LoginByQQServiceLinstener. The inherited hooks
 * are overridden to relay Start, log Progress, parse the body on Complete and handle failures on
 * Error. A parse failure is turned into an Error, which retries through a delayed handler message
 * while the inherited budget allows and otherwise reports Failure. Relays happen only when a
 * listener has been set.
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

/**
 * 
 * @ClassName: AsyncLoginByQQService
 * @Description: QQ登陆接口
 * 
 */
public class AsyncLoginByQQService extends BaseAsyncService {

	private static final String TAG = "AsyncLoginByQQService";
	/**
	 * Set through setLoginByQQServiceLinstener; each relay is skipped while it is null.
	 */
	protected LoginByQQServiceLinstener serviceLinstener;
	public String openId;

	public AsyncLoginByQQService(String applicationTag, AppInfo appinfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clm, String marketID, String baseInfo,
			 String openId) {
		// Picks the QQ login path and stores openId as the single login-specific parameter.
		super("/api/user/loginByQQ.do", applicationTag,appinfo,userInfo,deviceInfo,clm,marketID,baseInfo);
		this.openId = openId;
	}

	public void setLoginByQQServiceLinstener(LoginByQQServiceLinstener listener) {
		this.serviceLinstener = listener;
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(this.serviceLinstener!=null)
			this.serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// A retry needs _retryAble true and _count above zero. Each scheduled retry spends one
		// unit, so a budget of 3 allows three retries before the fourth Error reports Failure.
		if(_retryAble && _count>0){
			_count--;
			// retry the request after a delay
			final Timer timer = new Timer();
			// Uses a one-shot Timer that cancels itself as its first step, so its thread stops
			// after the delayed run.
			timer.schedule(new TimerTask(){
				public void run(){
					timer.cancel();
					try{
						Handler httpTaskHandler = getHttpTaskHandler();
						// Sends TASK_RETY_MSG through the inherited handler. An exception is
						// printed only, so neither a retry nor a Failure follows.
						httpTaskHandler.sendMessage(httpTaskHandler.obtainMessage(TASK_RETY_MSG));
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			},_delay);
		}else{
			if(this.serviceLinstener!=null)
				this.serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		UserViewModle userinfo;
		try {
			// A ClassCastException, JSON error or model constructor failure all land in the catch.
			// There the message is copied into the result and handled as an Error.
			String response = (String)result.Response;
			JSONObject json = new JSONObject(response);
			userinfo = new UserViewModle(json);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		
		if(this.serviceLinstener!=null)
			this.serviceLinstener.Success(result,userinfo);
	}

	/**
	 * Start mirrors the request start, Success carries the parsed user model, and Failure arrives
	 * when no retry remains.
	 */
	public interface LoginByQQServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, UserViewModle userinfo);
		public void Failure(httptaskresult result);
	}

	@Override
	protected String initPostParams() {
		// Produces openId=…&clmID=…&marketID=…&baseInfo=…. Values are appended without encode, and
		// a null appends the text null.
		StringBuilder params = new StringBuilder();
        params.append("openId=");
        params.append(openId);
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
		// Always returns an empty query string.
		StringBuilder params = new StringBuilder();
		return params.toString();
	}

}
