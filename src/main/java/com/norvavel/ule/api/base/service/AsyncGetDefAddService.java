/*
 * Fetches the user's default address from /api/user/addressDef.do and parses the JSON reply into
 * an AddressViewModle for an optional listener. The overridden BaseAsyncService callbacks forward
 * Start, Success and Failure to that listener only when one is set. A parse failure in Complete
 * goes through Error, so it spends the same retry budget as a failed request.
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

public class AsyncGetDefAddService extends BaseAsyncService {
	//获取默认地址异步Service Listener
	public interface GetDefAddServiceLinstener {
		void Start(httptaskresult result);
		void Success(httptaskresult result, AddressViewModle defAdd);
		void Failure(httptaskresult result);
	};
	
	private static final String TAG = "AsyncGetDefAddService";
	private String _userID;
	protected GetDefAddServiceLinstener serviceLinstener;
	
	public AsyncGetDefAddService(String host, 
			AppInfo appInfo, 
	        UserInfo userInfo, 
	        DeviceInfo deviceInfo, 
	        String clmID, 
	        String marketID, 
	        String baseInfo,
			String userID){
		//获取默认地址
		super("/api/user/addressDef.do", host, appInfo, userInfo, 
				deviceInfo, clmID, marketID, baseInfo);
		// Kept only for initPostParams, which sends it under the key userID.
		_userID = userID;
	}

	/**
	 * Null is allowed; each callback checks the listener and otherwise only logs.
	 */
	public void setGetDefAddServiceLinstener(GetDefAddServiceLinstener linstener){
		serviceLinstener = linstener;
	}
	
	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		AddressViewModle defAdd;
		// Any exception here, from the cast, the JSON parse or the model constructor, stores its
		// message on result and is handled as an error instead of reaching Success.
		try {
			String json = (String)result.Response;
			JSONObject jso = new JSONObject(json);
			defAdd = new AddressViewModle(jso);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, defAdd);
		}
	}
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// While retries are enabled and _count is above 0, one is spent and a one-shot Timer posts
		// TASK_RETY_MSG after _delay, without telling the listener; Failure is reported only when
		// none remain.
		if (this._retryAble && this._count > 0) {
			this._count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						handler.sendMessage(handler.
								obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Cancelling in finally ends the Timer thread after its single run, even
						// if posting the message throws.
						timer.cancel();
					}
				}
			}, _delay);
		}
		else if (serviceLinstener != null) {
			serviceLinstener.Failure(result);
		}
	}

	@Override
	protected String initQueryParams() {
		String params = "";
		return params;
	}

	@Override
	protected String initPostParams() {
		// Example: userID 42, clmID c, marketID m, baseInfo b give
		// userID=42&clmID=c&marketID=m&baseInfo=b; a null value becomes the text null.
		String params = "userID=" + _userID + "&" + 
				"clmID=" + clmID + "&" + 
				"marketID=" + marketID + "&" + 
				"baseInfo=" + baseInfo;
		return params;
	}
}
