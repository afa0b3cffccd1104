/*
 * Looks up the area for a mobile number through /api/mobile/getAreaByPhone.do and parses the JSON
 * reply into a PhoneAreaViewModle for an optional listener. The overridden callbacks forward
 * Start, Success and Failure only when a listener is set. A parse failure in Complete is routed
 * through Error, so it uses up a retry like a failed request.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PhoneAreaViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @see 根据手机号码获取地址
 */
public class AsyncGetPhoneAreaService extends BaseAsyncService {
	
	public interface GetPhoneAreaServiceLinstener {
		void Start(httptaskresult result);
		void Success(httptaskresult result, PhoneAreaViewModle succ);
		void Failure(httptaskresult result);
	}
	
	/**
	 * Log entries from this class appear under this tag rather than the class name.
	 */
	private static final String TAG = "GetPhoneAreaServiceLinstener";
	protected GetPhoneAreaServiceLinstener serviceLinstener;
	/**
	 * Public and read by initPostParams, so a value assigned before the body is built is the one
	 * sent; null is sent as the text null.
	 */
	public String mobile;
	
	public AsyncGetPhoneAreaService(String host, 
			AppInfo appInfo, 
			UserInfo userInfo, 
			DeviceInfo deviceInfo, 
			String clmID, 
			String marketID, 
			String baseInfo,
			String mobile) {
		//根据手机获取地址
		super("/api/mobile/getAreaByPhone.do", host, appInfo, userInfo, 
				deviceInfo, clmID, marketID, baseInfo);
		this.mobile = mobile;
	}
	
	/**
	 * Null is allowed; each callback checks the listener first.
	 */
	public void setGetPhoneAreaServiceLinstener(GetPhoneAreaServiceLinstener listener){
		serviceLinstener = listener;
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
		PhoneAreaViewModle succ;
		// Any exception from the cast, the parse or the model constructor stores its message on
		// result and falls into Error.
		try {
			String json = (String)result.Response;
			JSONObject jso = new JSONObject(json);
			succ = new PhoneAreaViewModle(jso);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, succ);
		}
	}
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// While retries are on and _count is above 0, one is spent and a one-shot Timer posts
		// TASK_RETY_MSG after _delay; only when none remain is the listener told of Failure.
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
		// Example: mobile m1, clmID c, marketID m, baseInfo b give
		// mobile=m1&clmID=c&marketID=m&baseInfo=b.
		String params = "mobile=" + this.mobile + "&" +
						"clmID=" + this.clmID + "&" + 
						"marketID=" + this.marketID + "&" + 
						"baseInfo=" + this.baseInfo;
		return params;
	}
}
