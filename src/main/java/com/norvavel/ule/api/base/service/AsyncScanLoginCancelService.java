/*
 * Sends a cancel for a PC-side QR-code login. The constructor fixes the endpoint
 * ConstData.API_SCAN_LOGIN_CANCEL and keeps the code text t, and initPostParams turns t into the
 * request body. The BaseAsyncService callbacks then drive the listener: Start forwards, Complete
 * parses the reply into a ResultViewModle for Success, and Error either schedules a delayed retry
 * while _count lasts or reports Failure. Outcomes reach the caller only after
 * setScanLoginCancelServiceListener has been called; with no listener they are dropped.
 */
package com.norvavel.ule.api.base.service;

import android.net.Uri;
import android.os.Handler;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/*
 * 扫码取消登录外部调用接口
 */
public class AsyncScanLoginCancelService extends BaseAsyncService{
	private static final String TAG = "AsyncScanLoginCancelService";
	/**
	 * Null until the setter runs; each callback checks it, so outcomes that arrive before it is
	 * set are lost.
	 */
	protected ScanLoginCancelServiceListener serviceLinstener;
	
	/*扫码取消登录外部调用接口
	 * String t pc显示的二维码信息*/
	public String t = "";

	/**
	 * 扫码取消登录外部调用接口
	 * @param String serverUrl  优乐付地址
	 * @param AppInfo appInfo  app信息
	 * @param UserInfo userInfo  用户信息
	 * @param DeviceInfo deviceInfo  设备信息
	 * @param String clmID  渠道号(如uledev)
	 * @param String marketID  市场id(默认01)
	 * @param String baseInfo  基本信息json字符串
	 * @param String t  pc显示的二维码信息
	 */
	public AsyncScanLoginCancelService(String serverUrl, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,  
				 String clmID, String marketID, String baseInfo, String t) {
		super(ConstData.API_SCAN_LOGIN_CANCEL, serverUrl, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		this.t = t;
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
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Each failed attempt uses up one of _count retries. With _retryAble false or _count at 0,
		// the failure goes straight to the listener; for example, _count 2 gives at most two
		// delayed retries, then Failure.
		if (_retryAble && _count>0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// The one-shot timer is cancelled first so its thread can end after this run;
					// the message below is still sent, because cancelling from inside a task does
					// not stop the task that is running.
					timer.cancel();
					try {
						Handler httpTaskHandler = getHttpTaskHandler();
						// 2046: 重新执行请求
						httpTaskHandler.sendMessage(httpTaskHandler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
			
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle returndata;
		try {
			String response = (String) result.Response;
			JSONObject jsonObj = new JSONObject(response);
			returndata = new ResultViewModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
			// A response that is not a String or not valid JSON is handled as an error, so it also
			// uses up a retry before Failure is reported, and this exception text becomes the
			// result's message.
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, returndata);
		}
	}

	
	//扫码取消登录外部调用接口
	@Override
	protected String initPostParams() {
		// The body holds only t, percent-encoded; no c field is sent here.
		String param =  "t="+Uri.encode(t);

		return param;
	}
	
	//扫码取消登录外部调用接口
	@Override
	protected String initQueryParams() {
		String param = "";

		return param;
	}
	
	public void setScanLoginCancelServiceListener(ScanLoginCancelServiceListener l) {  
		this.serviceLinstener = l;  
	}
	
	//扫码取消登录外部调用接口,监听器
	public interface ScanLoginCancelServiceListener {
        public void Start(httptaskresult result);
        public void Success(httptaskresult result , ResultViewModle returndata);
        public void Failure(httptaskresult result);
    }
}
