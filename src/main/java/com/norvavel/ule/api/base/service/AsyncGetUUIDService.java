/*
 * Fetches a UUID from /api/version/getUuid.do, sending a name together with the column, market and
 * base-info fields, and delivers the parsed UleUUIDView to a listener. The base class performs the
 * request and calls Start, Complete and Error. Complete builds the view from the JSON reply or
 * forwards the failure to Error. Error resends through the task Handler after a delay until the
 * retry count runs out, then reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UleUUIDView;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取UUID服务
 * 
 */
public class AsyncGetUUIDService extends BaseAsyncService{
	private static final String TAG = "AsyncShoppingGetUUIDService";
		
	/**
	 * The parameter order differs from the sibling services: base info comes before name, and the
	 * column and market ids come last. Callers must match this order, while super still receives
	 * them in its usual order.
	 */
	public AsyncGetUUIDService(String actionUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String pBaseInfo, String name, String pClmID, String pMarketID) {
		super("/api/version/getUuid.do", actionUrl, appInfo, userInfo, deviceInfo, pClmID,
				pMarketID, pBaseInfo);
		this.name = name;
	}
	/**
	 * The initializer runs before the constructor body, so the constructor's name survives. It is
	 * posted as the first pair of the body.
	 */
	public String name ="";

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	public void Error(httptaskresult arg0) {
		UleLog.debug(TAG,"Error");
		// 重试：延时后向任务 Handler 发送消息 2046
		if(_retryAble && _count > 0){
			_count --;		
			final Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					// Cancelling before sending ensures the one-shot Timer thread ends after this
					// run even if the handler throws.
					timer.cancel();
					try{
						 Handler h = getHttpTaskHandler();
				    	 Message msg = h.obtainMessage(TASK_RETY_MSG);	    	 
				    	 h.sendMessage(msg);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}			
			}, _delay);
		}
		else if(serviceLinstener != null)
			serviceLinstener.Failure(arg0);
	}

	@Override
	public void Progress(httptaskresult arg0) {
		UleLog.debug(TAG,"Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG,"Complete");
		// The local variable shares the type's name. In this method the bare name means the
		// variable, while new UleUUIDView(...) still resolves to the type.
		UleUUIDView UleUUIDView;
		try {
			String responseJson = (String) result.Response;
			
			JSONObject object = new JSONObject(responseJson);
			UleUUIDView = new UleUUIDView(object);
				
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, UleUUIDView);
	}

	@Override
	protected String initPostParams() {
		// The body is sent as name, clmID, marketID, baseInfo, joined by plain concatenation
		// without URL-encoding.
		StringBuilder sb = new StringBuilder();
		sb.append("name="+name);
		sb.append("&clmID="+clmID);
		sb.append("&marketID="+marketID);
		sb.append("&baseInfo="+baseInfo);
		String str=sb.toString();
		return str;		
	}
	

	public interface GetUUIDServiceLinstener{
		void Start(httptaskresult arg0);
		void Success(httptaskresult arg0, UleUUIDView UleUUIDView);
		void Failure(httptaskresult arg0);
	}
	
	protected GetUUIDServiceLinstener serviceLinstener;
	
	/**
	 * 监听
	 * @param l
	 */
	public void setGetUUIDServiceLinstener(GetUUIDServiceLinstener l){
		serviceLinstener = l;
	}

	@Override
	public void Start(httptaskresult arg0) {
		UleLog.debug(TAG,"Start");
		if(serviceLinstener != null)
			serviceLinstener.Start(arg0);
	}
}
