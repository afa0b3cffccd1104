/*
 * Fetches the detail of one saved address for a user and returns it as an AddressViewModle through
 * a listener. The user and address ids are set at construction. They go into a hand-built post
 * body together with the inherited clmID, marketID and baseInfo. Complete parses the response as
 * JSON; on any exception it stores the message on the task and falls back to Error. Error retries
 * on a timer while the inherited count allows and then reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AddressViewModle;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetAddressDetailService extends BaseAsyncService{

	private static final String TAG = "AsyncGetAddressDetailService";
	protected GetAddressDetailLinstener serviceLinstener;
	
	/**
	 * Public fields that initPostParams reads when it runs, not at construction, so changing them
	 * before then changes the body sent.
	 */
	public String _userID;
	public String _addressid;
	public interface GetAddressDetailLinstener {
		public void Start(final httptaskresult task);
		public void Success(final httptaskresult task,final AddressViewModle model);		
		public void Failure(final httptaskresult task);
	}
	
	public AsyncGetAddressDetailService(String _url,AppInfo _appInfo,UserInfo _userInfo,DeviceInfo _deviceInfo,
			String _clmID,String _marketID,String _baseInfo,String userId,String addressid) {
		super("/api/user/addressDetail.do",_url, _appInfo, _userInfo,_deviceInfo, _clmID, _marketID,_baseInfo);
		_userID = userId;
		_addressid = addressid;
	}
	
	public void setGetAddressDetailLinstener(GetAddressDetailLinstener linstener){
		serviceLinstener = linstener;
	}

	@Override
	public void Start(httptaskresult task) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(task);
		}
		
	}

	@Override
	public void Progress(httptaskresult task) {
		UleLog.debug(TAG, "Progress");
		
	}

	@Override
	public void Error(httptaskresult task) {
		UleLog.debug(TAG, "Error");
		// Each failure uses up one of the inherited _count retries; when none remain, or retries
		// are off, the listener gets Failure.
		if(_retryAble && _count > 0){
			_count --;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override		
				public void run() {
					// Cancelling the timer first still lets this run finish, and the timer thread
					// ends afterwards even if sending the message throws.
					timer.cancel();
					try { 
						// message 2046 makes the task handler run the request again
						Handler handle = getHttpTaskHandler();
						handle.sendMessage(handle.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) { 
						e.printStackTrace(); 
					}
				}
			}, _delay);			
		}else{
			if (serviceLinstener != null) {
				serviceLinstener.Failure(task);
			}
		}
	}

	@Override
	public void Complete(httptaskresult task) {
		UleLog.debug(TAG, "Complete");
		AddressViewModle _model ;
		try {
			String response = (String)task.Response;
			JSONObject json = new JSONObject(response);
			_model = new AddressViewModle(json);
		} catch (Exception e) {
			e.printStackTrace();
			// Putting the exception text on the task lets Error, and the listener's Failure when
			// no retry is left, see why parsing failed.
			task.Message = e.getMessage();
			Error(task);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(task,_model);
		}
	}
	
	@Override
	protected String initQueryParams() {
		return "";
	}
	
	@Override
	protected String initPostParams() {
		// Fields are appended in this fixed order; by string concatenation, a null field becomes
		// the text "null".
		return "userID=" + _userID + "&addressid=" + _addressid  
				+ "&clmID=" + clmID + "&marketID=" + marketID + "&baseInfo=" + baseInfo;
	}
}
