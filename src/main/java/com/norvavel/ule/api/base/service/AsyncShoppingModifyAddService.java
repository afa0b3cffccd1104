/*
 * Sends an edited address to the modifyAddress endpoint and reports the outcome to one optional
 * listener. The constructor keeps the Address and initPostParams flattens it with the channel
 * fields into a form body. Complete parses the JSON reply for Success, and parse failures fall
 * into Error, which retries through the task handler while the count lasts or else calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.Address;
import com.norvavel.ule.common.base.domain.AddressViewModle;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingModifyAddService extends BaseAsyncService{
	private static final String TAG = "AsyncModifyAddService";
	/**
	 * Held as given and read only when the body is built, so it must be non-null by then or
	 * initPostParams throws.
	 */
	private Address _modAddressInfo;
	
	public AsyncShoppingModifyAddService(String domain, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketID, String baseInfo,Address AddressInfo){
		super("/api/user/modifyAddress.do", domain, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		
		this._modAddressInfo = AddressInfo;
	}

	@Override
	protected String initQueryParams() {
	
		// No query string is added; every value travels in the POST body.
		return "";
	}
	@Override
	protected String initPostParams() {
		// Address fields are URL-encoded from their text form, so a null field in the Address
		// becomes the text "null" in the body.
		String params = "addressid="+encode(_modAddressInfo.addressId)+
				"&userID="+User.userID+
				"&userAddress="+encode(_modAddressInfo.userAddress)+
				"&postalCode="+encode(_modAddressInfo.postalCode)+
				"&province="+encode(_modAddressInfo.provinceId)+
				"&city="+encode(_modAddressInfo.cityId)+
				"&userName="+encode(_modAddressInfo.userName)+
				"&phoneNumber="+encode(_modAddressInfo.phoneNumber)+
				"&area="+encode(_modAddressInfo.areaId)+
				"&telNumber="+encode(_modAddressInfo.telNumber)+
				"&telAreaCode="+encode(_modAddressInfo.telAreaCode)+
				"&clmID=" + clmID + 
				"&marketID=" + marketID + 
				"&baseInfo=" + baseInfo;
		return params;
	}

	/**
	 * Only one listener is kept, so setting another replaces it; while it is null each outcome is
	 * only logged.
	 */
	protected ModifyAddServiceLinstener serviceLinstener;

	public interface ModifyAddServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,ResultViewModle addressViewModle);
		public void Failure(httptaskresult result);
	}

	public void setModifyAddServiceLinstener(ModifyAddServiceLinstener serviceLinstener) {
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
		
		// Each error with retries left uses one up: with _count at 2, the first two errors
		// schedule retries and the third reports Failure.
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
					}
					// Cancelling ends the timer's background thread after its single run; placed
					// after the catch, it still runs when getting the handler or sending throws.
					timer.cancel();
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

		AddressViewModle addressViewModle = null;
		try {
			String response = (String) taskResult.Response;
			 JSONObject jsonObj = new JSONObject(response);
			// A non-String response, malformed JSON or a failing model constructor all land in the
			// catch below.
			addressViewModle = new AddressViewModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();

			taskResult.Message = e.getMessage();
			// The exception text is stored first so a Failure listener can read it, and the return
			// keeps Success from also firing.
			Error(taskResult);

			return;
		}

		if (serviceLinstener != null) {
			serviceLinstener.Success(taskResult,addressViewModle);
		}

	}

}
