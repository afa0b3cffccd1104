/*
 * Fetches the list of provinces from /api/user/getProvince.do and parses the JSON reply into a
 * ProvinceListViewModle for an optional listener. It adds no request fields of its own; the body
 * carries only the common values given to the constructor. Parse failures in Complete go through
 * Error, which retries on a timer while the budget remains and otherwise reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ProvinceListViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @see 根据获取所有的省份
 */
public class AsyncGetProvinceService extends BaseAsyncService {
	public interface GetProvinceServiceLinstener {
		void Start(httptaskresult result);
		void Success(httptaskresult result, ProvinceListViewModle successful);
		void Failure(httptaskresult result);
	}
	
	private static final String TAG = "AsyncGetProvinceService";
	protected GetProvinceServiceLinstener serviceLinstener;
	public AsyncGetProvinceService(String host, 
			AppInfo appInfo, 
			UserInfo userInfo, 
			DeviceInfo deviceInfo, 
			String clmID, 
			String marketID, 
			String baseInfo) {
		//获取所有省列表
		super("/api/user/getProvince.do", host, appInfo, userInfo, 
				deviceInfo, clmID, marketID, baseInfo);
	}
	
	/**
	 * Null is allowed; every callback checks the listener before forwarding.
	 */
	public void setGetProvinceServiceLinstener(GetProvinceServiceLinstener listener){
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
		ProvinceListViewModle succ;
		// Any exception from the cast, the parse or the model constructor records its message on
		// result and is treated as an error, spending a retry.
		try {
			String json = (String)result.Response;
			JSONObject jso = new JSONObject(json);
			succ = new ProvinceListViewModle(jso);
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
		// While retries are enabled and _count is above 0, one retry is used and a one-shot Timer
		// posts TASK_RETY_MSG after _delay without notifying the listener; otherwise Failure is
		// reported.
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
						// In finally so the Timer's thread ends after its one run.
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
		// Example: clmID c, marketID m, baseInfo b give clmID=c&marketID=m&baseInfo=b.
		String params = "clmID=" + this.clmID + "&" +
						"marketID=" + this.marketID + "&" + 
						"baseInfo=" + this.baseInfo;
		return params;
	}
}
