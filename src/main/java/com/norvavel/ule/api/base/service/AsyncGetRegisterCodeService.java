/*
 * Requests a registration verification code for a mobile number from
 * /api/user/getCodeForRegister.do and reports the parsed ResultViewModle to a listener. The base
 * class sends the body built by initPostParams and calls Start, Complete or Error. Complete turns
 * any parse problem into an Error call. Error resends after a delay while the retry count lasts,
 * and otherwise signals Failure.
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
 * 请求注册验证码服务
 * 
 */
public class AsyncGetRegisterCodeService extends BaseAsyncService{	
	private static final String TAG = "AsyncGetRegisterCodeService";
		
	public AsyncGetRegisterCodeService(String actionUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String pClmID, String pMarketID, String pBaseInfo, String mobileNumber) {
		super("/api/user/getCodeForRegister.do", actionUrl, appInfo, userInfo, deviceInfo, pClmID,
				pMarketID, pBaseInfo);
		this.mobileNumber = mobileNumber;
	}
	
	//手机号
	public String mobileNumber ="";

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	public void Error(httptaskresult arg0) {
		UleLog.debug(TAG, "Error");
		// 重试：延时后向任务 Handler 发送消息 2046
		if(_retryAble && _count > 0){
			_count --;		
			final Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					// The Timer is cancelled first, so its thread stops after this single run even
					// if sending then throws.
					timer.cancel();
					try{
						 Handler h = getHttpTaskHandler();
				    	 Message msg = h.obtainMessage(TASK_RETY_MSG);	    	 
				    	 h.sendMessage(msg);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}			
			}, _delay);
		}
		else if(serviceLinstener != null)
			serviceLinstener.Failure(arg0);
	}

	@Override
	public void Progress(httptaskresult arg0) {
		UleLog.debug(TAG,"Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG,"Complete");
		ResultViewModle resultViewModle;
		// Any exception here, including a non-String Response, sets result.Message and goes to
		// Error, which may then schedule a retry.
		try {
			String responseJson = (String) result.Response;
			
			JSONObject object = new JSONObject(responseJson);
			resultViewModle = new ResultViewModle(object);
				
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, resultViewModle);
	}

	@Override
	protected String initPostParams() {
		// Pairs are joined in the order mobileNumber, clmID, marketID, baseInfo, with no
		// URL-encoding step, and a null field becomes the text null.
		StringBuilder sb = new StringBuilder();
		sb.append("mobileNumber="+mobileNumber);
		sb.append("&clmID="+clmID);
		sb.append("&marketID="+marketID);
		sb.append("&baseInfo="+baseInfo);
		String str=sb.toString();
		return str;		
	}
	

	public interface GetRegisterCodeServiceLinstener{
		void Start(httptaskresult arg0);
		void Success(httptaskresult arg0, ResultViewModle mResultViewModle);
		void Failure(httptaskresult arg0);
	}
	
	/**
	 * One listener slot is shared by all callbacks. A later call to the setter replaces it, and
	 * null silences Start, Success and Failure.
	 */
	protected GetRegisterCodeServiceLinstener serviceLinstener;
	
	/**
	 * 监听
	 * @param l
	 */
	public void setGetRegisterCodeServiceLinstener(GetRegisterCodeServiceLinstener l){
		serviceLinstener = l;
	}

	@Override
	public void Start(httptaskresult arg0) {
		UleLog.debug(TAG,"Start");
		if(serviceLinstener != null)
			serviceLinstener.Start(arg0);
	}
}
