package com.norvavel.ule.api.base.service;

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
 * 扫码登录授权外部调用接口
 */
public class AsyncScanLoginAuthService extends BaseAsyncService{
	private static final String TAG = "AsyncScanLoginAuthService";
	protected ScanLoginAuthServiceListener serviceLinstener;
	
	/*扫码登录授权外部调用接口
	String t pc显示的二维码信息
	String u 获取到的用户信息*/
	public String t = "";
	public String u = "";

	/**
	 * 扫码登录授权外部调用接口
	 * @param String serverUrl  优乐付地址
	 * @param AppInfo appInfo  app信息
	 * @param UserInfo userInfo  用户信息
	 * @param DeviceInfo deviceInfo  设备信息
	 * @param String clmID  渠道号(如uledev)
	 * @param String marketID  市场id(默认01)
	 * @param String baseInfo  基本信息json字符串
	 * @param String t  pc显示的二维码信息
	 * @param String u  获取到的用户信息
	 */
	public AsyncScanLoginAuthService(String serverUrl, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,  
				 String clmID, String marketID, String baseInfo, String t, String u) {
		super(ConstData.API_SCAN_LOGIN_AUTH, serverUrl, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		this.t = t;
		this.u = u;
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
		// Retries only while _retryAble is set and _count is above zero. Each retry uses one up,
		// so with _count at 2 the listener's Failure comes on the third error.
		if (_retryAble && _count>0) {
			_count--;
			// Each retry starts its own Timer and posts message 2046 to the task handler after
			// _delay. The listener hears nothing until retries run out.
			final Timer retryTimer = new Timer();
			retryTimer.schedule(new TimerTask() {

				@Override
				public void run() {
					try {
						Handler httpTaskHandler = getHttpTaskHandler();
						// 2046: 重新执行请求
						httpTaskHandler.sendMessage(httpTaskHandler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						retryTimer.cancel();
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
			// A response that is not a String or not valid JSON lands in the catch and goes
			// through Error, so it uses up a retry like a network failure does.
			String response = (String) result.Response;
			JSONObject jsonObj = new JSONObject(response);
			returndata = new ResultViewModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, returndata);
		}
	}

	
	//扫码登录授权外部调用接口
	@Override
	protected String initPostParams() {
		// t and u are read here, at build time, and joined URL-encoded. c is always 2, and a null
		// field is sent as the text "null".
		String param =  "t="+encode(t)+"&u="+encode(u)+"&c=2";

		return param;
	}
	
	//扫码登录授权外部调用接口
	@Override
	protected String initQueryParams() {
		String param = "";

		return param;
	}
	
	public void setScanLoginAuthServiceListener(ScanLoginAuthServiceListener l) {  
		this.serviceLinstener = l;  
	}
	
	//扫码登录授权外部调用接口,监听器
	public interface ScanLoginAuthServiceListener {
        public void Start(httptaskresult result);
        public void Success(httptaskresult result , ResultViewModle returndata);
        public void Failure(httptaskresult result);
    }
}
