/*
 * Queries a user's point information from "/api/user/checkMyPoint.do", filtered by query type,
 * date limit and point type, with paging set by beginRecord and pageSize. The reply is parsed into
 * a PointInfoViewModle and passed to a CheckPointServiceLinstener. The constructor stores the six
 * query values in public fields, and initPostParams encodes them into the body. Failures,
 * including unparseable replies, go through Error, which retries on a timer before reporting
 * Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PointInfoViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingCheckPointService  extends BaseAsyncService{

	private static final String TAG = "AsyncShoppingCheckPointService";
	
	public static interface CheckPointServiceLinstener {
		void Start(httptaskresult e);
		
		void Success(httptaskresult taskResult, PointInfoViewModle pointInfoResult);
		
		void Failure(httptaskresult taskResult);
	}
	
	/**
	 * These fields start as empty strings, but the constructor overwrites all six, so a null
	 * argument still reaches encode as null.
	 */
	public String userID="";
	public String queryType="";
	public String dateLimit="";
	public String beginRecord="";
	public String pageSize="";
	public String pointType="";
	
	protected CheckPointServiceLinstener serviceLinstener;
	
	public AsyncShoppingCheckPointService(String baseUrl, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo, 
			String userID,String queryType,String dateLimit,String beginRecord,
			String pageSize,String pointType) {
		super("/api/user/checkMyPoint.do",baseUrl, appInfo, userInfo, deviceInfo, 
				clmID, marketID, baseInfo);
		// This userID is passed in separately from userInfo, and only this value is posted.
		this.userID=userID;
		this.queryType=queryType;
		this.dateLimit=dateLimit;
		this.beginRecord=beginRecord;
		this.pageSize=pageSize;
		this.pointType=pointType;
	}
	
	public void setCheckPointServiceLinstener(CheckPointServiceLinstener linstener) {
		serviceLinstener = linstener;
	}
	
	//请求开始回调
	@Override
	public void Start(httptaskresult e) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(e);
		}
	}

	//请求进行回调()
	@Override
	public void Progress(httptaskresult e) {
		UleLog.debug(TAG, "Progress"); 
	}

	//请求失败回调
	@Override
	public void Error(httptaskresult e) {
		UleLog.debug(TAG, "Error");
		// Retries consume the inherited _count; once it is zero or retrying is off, the listener
		// receives Failure.
		if (_retryAble&&_count > 0) { 
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Stops the timer's thread after the single scheduled run.
					timer.cancel();
					try
					{
						Handler handler = getHttpTaskHandler();
						// message code that makes the task run again
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}, _delay); 
		} else if (serviceLinstener != null) {
			serviceLinstener.Failure(e);
		}
	}

	//请求完成回调()
	@Override
	public void Complete(httptaskresult e) {
		 PointInfoViewModle userData=null;
		UleLog.debug(TAG, "Complete");
		try {
			// The response must be a JSON string; any cast, parse or model-construction error sets
			// the task message and takes the Error path instead of Success.
			String response = (String)e.Response;
			JSONObject json = new JSONObject(response);
			userData = new PointInfoViewModle(json);
		} catch (Exception e1) {
			e1.printStackTrace();
			e.Message=e1.getMessage();
			this.Error(e);
			return;
		}
		if (serviceLinstener != null) { 
			serviceLinstener.Success(e,userData);
		} 

	}

	@Override
	protected String initPostParams() {
		// Six encoded query fields come first, followed by the inherited base parameters.
		return 	 "userID="+encode(userID)+
				 "&queryType="+encode(queryType)+
				 "&dateLimit="+encode(dateLimit)+
				 "&beginRecord="+encode(beginRecord)+
				 "&pageSize="+encode(pageSize)+
				 "&pointType="+encode(pointType)+
			// 添加Base参数
			"&clmID="+clmID+"&marketID="+marketID+"&baseInfo="+baseInfo;
	}

	@Override
	protected String initQueryParams() {
		// Empty, so no query string is added to the URL.
		return "";
	}

}
