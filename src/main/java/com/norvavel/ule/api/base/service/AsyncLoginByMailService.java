/*
 * Sends an email-and-password login to the user login endpoint and turns the JSON reply into a
 * UserViewModle for a registered listener. Start, Progress, Complete and Error override inherited
 * hooks, and this class relays them to the LoginByMailServiceLinstener. The POST body comes from
 * initPostParams. Complete parses the response and reports Success. A parse failure is sent into
 * Error, which either posts a delayed retry message to the inherited handler while the retry
 * budget lasts or reports Failure. Each callback checks the listener for null, so callbacks that
 * arrive before a listener is set are dropped.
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
* @ClassName: AsyncLoginByMailService
* @Description: 邮箱登陆
*
 */
public class AsyncLoginByMailService extends BaseAsyncService {

	private static final String TAG = "AsyncLoginByMailService";
	/**
	 * Receives the relayed callbacks. While it is null, Start, Success and Failure are skipped
	 * without notice.
	 */
	protected LoginByMailServiceLinstener serviceLinstener;
	//------------Params---------
	public String userEmail;
	public String userPasswd;
	
	public AsyncLoginByMailService(String applicationTag,AppInfo appinfo, UserInfo userInfo, DeviceInfo deviceInfo,String clmID, String marketid, String baseInfo, String userEmail, String userPasswd){
		// Fixes the endpoint path and hands the shared request context to the base class; the
		// email and password are kept for initPostParams.
		super("/api/user/login.do", applicationTag,appinfo,userInfo,deviceInfo,clmID,marketid,baseInfo);
		
		this.userEmail = userEmail;
		this.userPasswd = userPasswd;
	}
	
	public void setLoginByMailServiceLinstener(LoginByMailServiceLinstener listener){
		this.serviceLinstener = listener;
	}
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Retries only while retrying is enabled and budget remains. Each retry takes one from
		// _count, so if it starts at 2 and nothing else changes it, the first two errors retry and
		// the third reaches Failure.
		if(_retryAble && _count>0){
			_count--;
			// retry the request after a delay
			final Timer timer = new Timer();
			// A new Timer runs this task once after _delay. Cancelling the timer inside the task
			// lets the timer thread end after this single run.
			timer.schedule(new TimerTask(){
				public void run(){
					timer.cancel();
					try{
						Handler httpTaskHandler = getHttpTaskHandler();
						// The retry is a TASK_RETY_MSG posted to the inherited handler. If that
						// throws, the exception is only printed and no Failure is sent.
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
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		UserViewModle userViewModle;
		try {
			// The cast, the JSON parse and the model constructor share one try. A non-String or
			// malformed response therefore becomes an Error carrying the exception message, and it
			// may use up a retry.
			String response = (String)result.Response;
			JSONObject json = new JSONObject(response);
			userViewModle = new UserViewModle(json);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		
		if(this.serviceLinstener!=null)
			this.serviceLinstener.Success(result,userViewModle);
	}
	

	
	/**
	 * Start is relayed as-is. Success comes only after the body parses into a UserViewModle, and
	 * Failure only once retries are disabled or used up.
	 */
	public interface LoginByMailServiceLinstener{
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, UserViewModle userInfo);
		public void Failure(httptaskresult result);
	}
	
	@Override
	protected String initPostParams() {
		// Produces userEmail=…&userPasswd=…&clmID=…&marketID=…&baseInfo=… in that order. Only the
		// email and password go through encode, and a null field appends the text null.
		StringBuilder params = new StringBuilder();
        params.append("userEmail=");
        params.append(encode(userEmail));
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
		// Sends no query parameters; this always returns the empty string.
		StringBuilder params = new StringBuilder();
		return params.toString();
	}

}
