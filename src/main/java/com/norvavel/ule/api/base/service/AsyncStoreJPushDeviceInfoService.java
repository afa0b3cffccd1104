/*
 * Stores push-registration data for a device by posting to
 * "/jpush/msgpush/storeJPushDeviceInfo.do". The post carries a registration id, user id, platform,
 * app name, version, uuid, push flag, device token, device type and market id. The constructor
 * keeps its own copy of marketId, and the body sends it as "marketId" alongside the base class's
 * "marketID". The callbacks follow the same flow as the sibling services: Complete parses the JSON
 * reply and calls Success, and Error either schedules a delayed retry message while _count lasts
 * or reports Failure.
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

public class AsyncStoreJPushDeviceInfoService extends BaseAsyncService {
	private static final String TAG="AsyncStoreJPushDeviceInfoService";
	private String registrationId;
	private String userId;
	private String platform;
	private String appName;
	private String version;
	private String uuid;
	private String pushFlag;
	private String deviceToken;
	private String deviceType;
	/**
	 * This is the constructor's marketId argument. initPostParams sends it under the key
	 * "marketId", separate from the base class's marketID.
	 */
	private String marketId;
	/**
	 * This is null until setStoreJPushDeviceInfoLinstener is called. While it is null, Start,
	 * Success and Failure are skipped.
	 */
	protected StoreJPushDeviceLinstener serviceLinstener;
	
	public AsyncStoreJPushDeviceInfoService(
			String baseUrl,
			AppInfo appInf,
			UserInfo userinfo,
			DeviceInfo device,
			String versionName, 
			String marketId,
			String marketID,
			String registrationId,
			String userId,
			String platform,
			String appName,
			String version,
			String uuid,
			String pushFlag,
			String deviceToken,
			String deviceType
			){
		super("/jpush/msgpush/storeJPushDeviceInfo.do",
				baseUrl,
				appInf,
				userinfo,
				device,
				versionName, 
				marketId,
				marketID);
		this.registrationId = registrationId;
		this.userId = userId;
		this.platform = platform;
		this.appName = appName;
		this.version = version;
		this.uuid = uuid;
		this.pushFlag = pushFlag;
		this.deviceToken = deviceToken;
		this.deviceType = deviceType;
		this.marketId = marketId;
	}
	
	public void setStoreJPushDeviceInfoLinstener(StoreJPushDeviceLinstener la) {
		this.serviceLinstener = la;
	}
	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (this.serviceLinstener!=null){
			this.serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Each error takes one from _count. For example, with _count at 1 the first error
		// schedules a retry and the second reaches Failure.
		if (this._retryAble && this._count>0){
			this._count--;
			// retry the request after the configured delay
			final Timer t = new Timer();  
			t.schedule(new TimerTask()  
	        {  
	            @Override  
	            public void run()  
	            {  
	            	// Cancelling the timer from inside its own task lets this run finish but ends
	            	// the timer thread afterwards. Because it comes first, the thread ends even if
	            	// the code below throws.
	            	t.cancel();
	            	try	{
	            		Handler httpHandler = AsyncStoreJPushDeviceInfoService.this.getHttpTaskHandler();
	            		httpHandler.sendMessage(httpHandler.obtainMessage(TASK_RETY_MSG));
	            	}catch(Exception ex){
	            		ex.printStackTrace();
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
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle resultModle = null;
		try {
			// A Response that is not a String, or not valid JSON, is treated as an error. Its
			// message goes into result.Message and the result goes through Error.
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
		// The value of appName is sent under the key "app". Values are joined without URL
		// encoding, so a null field appears as "null".
		return  "&registrationId=" + registrationId+
				"&userId="+userId+
				"&platform="+this.platform + 
				"&app="+this.appName + 
				"&version="+this.version + 
				"&uuid="+this.uuid + 
				"&pushFlag="+pushFlag+
				"&deviceToken=" + deviceToken+
				"&deviceType="+deviceType+
				"&marketId="+this.marketId + 
				"&clmID="+clmID + "&marketID=" + marketID + "&baseInfo="+baseInfo;
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	/**
	 * Failure is called only when no retry remains. Success receives the model built from the
	 * reply.
	 */
	public interface StoreJPushDeviceLinstener {
		public void Start(httptaskresult result); 
		public void Success(httptaskresult result, ResultViewModle resultModle); 
		public void Failure(httptaskresult result); 
	}

}
