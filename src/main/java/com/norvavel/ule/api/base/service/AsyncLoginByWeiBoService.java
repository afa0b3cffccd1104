/*
 * Logs in with a Weibo id, user name and gender by posting them, with the shared client fields, to
 * the Weibo login endpoint. The JSON reply becomes a UserViewModle delivered to a
 * LoginByWeiBoServiceLinstener. Start is relayed, Progress is ignored and Complete parses the
 * body. A parse error is passed to Error, which either schedules a delayed retry message or, once
 * retries are off or spent, reports Failure. Every relay checks the listener for null, so it must
 * be set before the request starts to receive anything.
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
 * @ClassName: AsyncLoginByWeiBoService
 * @Description: 微博登陆接口
 * 
 */
public class AsyncLoginByWeiBoService extends BaseAsyncService {
	private static final String TAG = "AsyncLoginByQQService";
	/**
	 * Receives Start, Success and Failure; null disables all three relays.
	 */
	protected LoginByWeiBoServiceLinstener serviceLinstener;
	public String weiboId;
	public String gender;
	public String userName;

	public AsyncLoginByWeiBoService(String applicationTag, AppInfo appinfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clm, String marketID, String baseInfo,
			 String weiboId,String userName,String gender) {
		// Selects the Weibo login path. The constructor takes userName before gender, while the
		// fields are declared and posted in a different order, so arguments must follow the
		// constructor's order.
		super("/api/user/loginByWB.do", applicationTag,appinfo,userInfo,deviceInfo,clm, marketID, baseInfo);
		this.weiboId = weiboId;
		this.userName = userName;
		this.gender = gender;
	}
	
	public void setLoginByWeiBoServiceLinstener(LoginByWeiBoServiceLinstener listener) {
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
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Retries only while _retryAble holds and _count is positive. For example, _count 1 gives
		// one retry, and the next Error after that reports Failure.
		if(_retryAble && _count>0){
			_count--;
			// retry the request after a delay
			final Timer timer = new Timer();
			// Unlike the other handlers, this task cancels the Timer after the send attempt. It
			// runs in both the success and the exception case, so the timer thread still ends
			// after one run.
			timer.schedule(new TimerTask(){
				public void run(){
					try{
						Handler httpTaskHandler = getHttpTaskHandler();
						// The retry is triggered by posting TASK_RETY_MSG to the inherited
						// handler; a thrown exception is only printed.
						httpTaskHandler.sendMessage(httpTaskHandler.obtainMessage(TASK_RETY_MSG));
					}catch (Exception e) {
						e.printStackTrace();
					}
					timer.cancel();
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
			// The cast, parse and model construction are guarded together. Any exception copies
			// its message into the result and takes the Error path, which may retry.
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
	 * Success delivers the parsed model, Failure is sent after retries are exhausted or disabled,
	 * and Start is relayed unchanged.
	 */
	public interface LoginByWeiBoServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, UserViewModle userinfo);
		public void Failure(httptaskresult result);
	}

	@Override
	protected String initPostParams() {
		// Produces weiboId=…&gender=…&userName=…&clmID=…&marketID=…&baseInfo=…. Only userName goes
		// through encode, and null fields appear as the text null.
		StringBuilder params = new StringBuilder();
        params.append("weiboId=");
        params.append(weiboId);
        params.append("&gender=");
        params.append(gender);
        params.append("&userName=");
        params.append(encode(userName));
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
