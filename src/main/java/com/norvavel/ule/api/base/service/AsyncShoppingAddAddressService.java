/*
 * Adds a shipping address by posting its fields to "/api/user/addAddress.do" and reporting to an
 * AddAddressLinstener. The constructor keeps the Address, and initPostParams turns it plus the
 * user ID into the form body. The inherited task calls Start, Progress, Error and Complete as the
 * request proceeds. Complete parses the reply into a ResultViewModle or sends a parse failure to
 * Error. Error retries through the task handler while the budget lasts, and only then reports
 * Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.Address;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingAddAddressService  extends BaseAsyncService{

	private static final String TAG = "AsyncAddAddressService";
	
	/**
	 * Success receives the parsed reply; Failure receives the task once retrying is off or used
	 * up.
	 */
	public static interface AddAddressLinstener {
		void Start(httptaskresult e);
		
		void Success(httptaskresult taskResult, ResultViewModle resultViewModle);
		
		void Failure(httptaskresult taskResult);
	}
	
	private Address _addressInfo;
	protected AddAddressLinstener serviceLinstener;
	
	public AsyncShoppingAddAddressService(String baseUrl, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo,Address info) {
		super("/api/user/addAddress.do",baseUrl, appInfo, userInfo, deviceInfo, 
				clmID, marketID, baseInfo);
		_addressInfo=info;
	}
	
	/**
	 * Set this before the request runs: each callback checks for null and skips the caller when no
	 * listener is set.
	 */
	public void setAddAddressLinstener(AddAddressLinstener linstener) {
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
		// Each error spends one unit of the inherited _count, so with _count at 2 the first two
		// errors each schedule a retry and the third reaches Failure.
		if (_retryAble&&_count > 0) { 
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling from inside the task ends the one-shot timer's thread once this
					// run returns.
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
		ResultViewModle userData=null;
		UleLog.debug(TAG, "Complete");
		try {
			// A non-string Response or invalid JSON throws here, and the catch routes the task to
			// Error, so a bad reply can be retried like a network failure.
			String response = (String)e.Response;
			JSONObject json = new JSONObject(response);
			userData = new ResultViewModle(json);
		} catch (Exception e1) {
			e1.printStackTrace();
			e.Message=e1.getMessage();
			this.Error(e);
			// Returning keeps Success from firing with a null model after the failure path has
			// run.
			return;
		}
		if (serviceLinstener != null) { 
			serviceLinstener.Success(e,userData);
		} 

	}

	@Override
	protected String initPostParams() {
		// Every Address field is URL-encoded through the inherited encode; province, city and area
		// are sent as their IDs, and the user ID comes from the inherited User object.
		return 	 "userID="+encode(User.userID)+
				 "&userAddress="+encode(_addressInfo.userAddress)+
				 "&postalCode="+encode(_addressInfo.postalCode)+
				 "&province="+encode(_addressInfo.provinceId)+
				 "&city="+encode(_addressInfo.cityId)+
				 "&userName="+encode(_addressInfo.userName)+
				 "&phoneNumber="+encode(_addressInfo.phoneNumber)+
				 "&area="+encode(_addressInfo.areaId)+ 
				 "&telNumber="+encode(_addressInfo.telNumber)+
				 "&telAreaCode="+encode(_addressInfo.telAreaCode)+
				 "&ismyprimaryaddress="+encode(_addressInfo.ismyprimaryaddress)+
			// 添加Base参数
			"&clmID="+clmID+"&marketID="+marketID+"&baseInfo="+baseInfo;
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

}
