/*
 * Registers a device with the server by posting to "/api/version/storeIosDeviceInfo.do". The post
 * carries a device token, user id, uuid, device type, app version and a push flag. One constructor
 * fixes the push flag at "1" and the other takes it from the caller. initPostParams joins the
 * values, together with clmID, marketID and baseInfo from the base class, into a form body. The
 * callbacks follow the same flow as the other services here: Complete parses the reply and calls
 * Success, while Error retries until _count runs out and then calls Failure.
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

public class AsyncStoreDeviceInfoService extends BaseAsyncService {
	 
	private static final String TAG="AsyncStoreDeviceInfoService";
	/**
	 * This is null until setStoreDeviceInfoServiceLinstener is called. While it is null, every
	 * callback only logs.
	 */
	protected StoreDeviceInfoServiceLinstener serviceLinstener;
    /**
     * These fields are public, so callers can change them after construction. initPostParams reads
     * them only when the body is built.
     */
    public String deviceToken;
    public String userId;
    public String uuid;
    public String deviceType;
	public String version;
	public String pushFlag;
	
	public AsyncStoreDeviceInfoService(
			String baseUrl,
			AppInfo appInf,
			UserInfo userinfo,
			DeviceInfo device,
			String versionName, 
			String clmID,
			String marketID,
			String deviceToken,
			String userId,
			String uuid,
			String deviceType,
			String version
			){
		super("/api/version/storeIosDeviceInfo.do",
				baseUrl,
				appInf,
				userinfo,
				device,
				versionName, 
				clmID,
				marketID);
		this.deviceToken = deviceToken;
		this.userId = userId;
		this.uuid = uuid;
		this.deviceType = deviceType;
		this.version = version;
		// Without a pushFlag argument, the flag defaults to "1".
		this.pushFlag="1";
	}
	
	public AsyncStoreDeviceInfoService(
			String baseUrl,
			AppInfo appInf,
			UserInfo userinfo,
			DeviceInfo device,
			String versionName, 
			String clmID,
			String marketID,
			String deviceToken,
			String userId,
			String uuid,
			String deviceType,
			String version,
			String pushFlag
			){
		super("/api/version/storeIosDeviceInfo.do",
				baseUrl,
				appInf,
				userinfo,
				device,
				versionName, 
				clmID,
				marketID);
		this.deviceToken = deviceToken;
		this.userId = userId;
		this.uuid = uuid;
		this.deviceType = deviceType;
		this.version = version;
		this.pushFlag = pushFlag;
	}
	
	public void setStoreDeviceInfoServiceLinstener(StoreDeviceInfoServiceLinstener la) {
		this.serviceLinstener = la;
	}
	
	@Override
	public void Error(httptaskresult result) {
		
		UleLog.debug(TAG, "Error");
		
		// Each error takes one from _count. When _count reaches zero, or retrying is off, the
		// listener's Failure gets the result instead.
		if (this._retryAble && this._count>0){
			this._count--;
			// retry the request after the configured delay
			final Timer t = new Timer();  
			t.schedule(new TimerTask()  
	        {  
	            @Override  
	            public void run()  
	            {  
	            	try	{
	            		Handler httpHandler = AsyncStoreDeviceInfoService.this.getHttpTaskHandler();
	            		httpHandler.sendMessage(httpHandler.obtainMessage(TASK_RETY_MSG));
	            	}catch(Exception ex){
	            		ex.printStackTrace();
	            	}finally{
	            		t.cancel();
	            	}
	            }  
	        }, this._delay);
		}else
		{
			if (this.serviceLinstener!=null)
				this.serviceLinstener.Failure(result);		
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (this.serviceLinstener!=null)
			this.serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		 
		ResultViewModle resultModle = null;
		try {
			// A cast or JSON error here goes through Error with the exception message in
			// result.Message, so a bad body can start a retry.
			String responseBody = (String)result.Response;
			JSONObject jsonObj = new JSONObject(responseBody);
			resultModle = new ResultViewModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
	    	return;
		}
		
		if (this.serviceLinstener!=null)
			this.serviceLinstener.Success(result, resultModle);		
	}

	@Override
	protected String initPostParams() {
		// Values are joined without URL encoding. A null field is written as the text "null", and
		// a value containing '&' or '=' would split into extra pairs.
		return "deviceToken="+deviceToken+
				"&userId="+userId+
				"&uuid="+uuid+
				"&deviceType="+deviceType+ 
				"&version="+version + 
				"&pushFlag="+pushFlag+
				"&clmID="+clmID + "&marketID=" + marketID + "&baseInfo="+baseInfo;
	}
	

	@Override
	protected String initQueryParams() {
		return "";
	}

	/**
	 * Failure is called only after retries are used up or turned off. Success always receives a
	 * non-null model.
	 */
	public interface StoreDeviceInfoServiceLinstener {
		public void Start(httptaskresult result); 
		public void Success(httptaskresult result, ResultViewModle resultModle); 
		public void Failure(httptaskresult result); 
	}
	
}
