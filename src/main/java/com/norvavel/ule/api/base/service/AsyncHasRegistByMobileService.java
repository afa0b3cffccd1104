/*
 * Asks /api/user/hasRegistByMobile.do whether a mobile number is already registered and passes the
 * parsed HasRegistModle to a listener. The base class sends the body from initPostParams and calls
 * Start, Complete or Error. Unlike the sibling services, Error here never schedules a retry. A
 * failed request or a reply that fails to parse in Complete goes straight to the listener's
 * Failure when a listener is set.
 */
package com.norvavel.ule.api.base.service;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.HasRegistModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

/**
 * 校验手机号是否已经注册服务
 * 
 */
public class AsyncHasRegistByMobileService extends BaseAsyncService{
	private static final String TAG = "AsyncHasRegistByMobileService";
	
	public AsyncHasRegistByMobileService(String actionUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String pClmID, String pMarketID, String pBaseInfo, String phoneNumber) {
		super("/api/user/hasRegistByMobile.do", actionUrl, appInfo, userInfo, deviceInfo, pClmID,
				pMarketID, pBaseInfo);
		// The constructor's phoneNumber is stored as mobileNumber, the name posted to the server.
		// The field initializer runs before this line, so it does not overwrite the value.
		mobileNumber = phoneNumber;
	}
	
	public String mobileNumber = "";

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	public void Error(httptaskresult arg0) {
		UleLog.debug(TAG,"Error");
		// This Error reads neither _count nor _delay, so each failure is reported once. With no
		// listener, it is only logged.
		if(serviceLinstener != null)
			serviceLinstener.Failure(arg0);
	}

	@Override
	public void Progress(httptaskresult arg0) {
		UleLog.debug(TAG,"Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG,"Complete");
		HasRegistModle hasRegistModle;
		try {
			// A bad or non-String reply is caught, its message is stored in result.Message, and it
			// is reported through Error as a Failure.
			String responseJson = (String) result.Response;
			
			JSONObject object = new JSONObject(responseJson);
			hasRegistModle = new HasRegistModle(object);
				
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, hasRegistModle);
	}

	@Override
	protected String initPostParams() {
		// The body is sent as mobileNumber, clmID, marketID, baseInfo, joined by plain
		// concatenation without URL-encoding.
		StringBuilder sb = new StringBuilder();
		sb.append("mobileNumber="+mobileNumber);
		sb.append("&clmID="+clmID);
		sb.append("&marketID="+marketID);
		sb.append("&baseInfo="+baseInfo);
		String str=sb.toString();
		return str;		
	}
	

	public interface hasRegistByMobileLinstener{
		void Start(httptaskresult arg0);
		void Success(httptaskresult arg0, HasRegistModle hasRegistModle);
		void Failure(httptaskresult arg0);
	}
	
	/**
	 * This is the only listener slot. When it is null, Start, Success and Failure calls are
	 * dropped.
	 */
	protected hasRegistByMobileLinstener serviceLinstener;
	
	/**
	 * 监听
	 * @param l
	 */
	public void setHasRegistByMobileLinstener(hasRegistByMobileLinstener l){
		serviceLinstener = l;
	}

	@Override
	public void Start(httptaskresult arg0) {
		UleLog.debug(TAG,"Start");
		if(serviceLinstener != null)
			serviceLinstener.Start(arg0);
	}
}
