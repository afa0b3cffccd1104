/*
 * Asks the server for the address data that belongs to one IP address and passes the parsed result
 * to a listener. The constructor fixes the endpoint path and hands the URL, app, user and device
 * data to the base class. Complete parses the response text as JSON into a GetAddressByIpModel. A
 * parse failure goes to Error, which schedules a retry on a timer while retries remain and
 * otherwise reports Failure. The post body is built from a one-entry map through getEncodeParams,
 * so it carries only the ip field.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.GetAddressByIpModel;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetAddressByIpService extends BaseAsyncService{

	private static final String TAG = "AsyncGetAddressByIpService";
	/**
	 * Null until setOnGetAddressByIpServiceLinstener is called; every callback checks for null, so
	 * without a listener the outcome is only logged.
	 */
	protected GetAddressByIpServiceLinstener serviceLinstener;
	
	private String ip = "";
	
	public interface GetAddressByIpServiceLinstener {
		public void Start(final httptaskresult task);
		public void Success(final httptaskresult task,final GetAddressByIpModel model);		
		public void Failure(final httptaskresult task);
	}
	public AsyncGetAddressByIpService(String _url,AppInfo _appInfo,UserInfo _userInfo,DeviceInfo _deviceInfo,
			String _clmID,String _marketID,String _baseInfo,String _ip) {
		super("/api/mobile/getAddressByIp.do",_url, _appInfo, _userInfo,_deviceInfo, _clmID, _marketID,_baseInfo);
		this.ip = _ip;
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
		// _retryAble, _count and _delay are inherited, and each failure spends one unit of _count.
		// With _count at 2, the first two failures retry and the third reaches the listener's
		// Failure.
		if(_retryAble && _count > 0){
			_count --;
			// Each retry gets a new Timer that runs the task once, after _delay milliseconds, on
			// the timer's own thread; the cancel in finally ends that thread whether or not the
			// send throws.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override		
				public void run() {
					try { 
						// message 2046 makes the task handler run the request again
						Handler handle = getHttpTaskHandler();
						handle.sendMessage(handle.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) { 
						e.printStackTrace(); 
					} finally {
						timer.cancel();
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
		GetAddressByIpModel _model;
		try {
			// Any exception from the cast, the JSON parse or the model constructor is routed to
			// Error just like a network failure, so a bad body can be retried too.
			String response = (String)task.Response;
			JSONObject json = new JSONObject(response);
			_model = new GetAddressByIpModel(json);
		} catch (Exception e) {
			e.printStackTrace();
			Error(task);
			return;
		}
		// Reached only when the model constructor returned without throwing.
		if (serviceLinstener != null) {
			serviceLinstener.Success(task,_model);
		}
	}
	
	@Override
	protected String initQueryParams() {
		// The query string is empty, so all request data here goes in the post body.
		return "";
	}
	
	@Override
	protected String initPostParams() {
		return getEncodeParams(initPostParamsMap(),"UTF-8");
	}
	
	/**
	 * Kept apart from initPostParams; a subclass can override it to add fields and still have them
	 * encoded.
	 */
	protected Map<String, String> initPostParamsMap() {
		Map<String,String> params = new HashMap<String, String>();
		params.put("ip", ip);
		return params;
	}
	
	protected String getEncodeParams(Map<String, String> params, String encode)	{
		StringBuilder stringBuilder = new StringBuilder();
		try {
			for (Map.Entry<String, String> pair : params.entrySet()) {
				stringBuilder.append(URLEncoder.encode((pair.getKey() == null ? "" : pair.getKey()), encode))
				.append('=')
				.append(URLEncoder.encode((pair.getValue() == null ? "" : pair.getValue()), encode))
				.append('&');
			}
			// An empty map leaves the builder empty and returns "", so substring is never called
			// with a negative end.
			return stringBuilder.toString().equals("") ? "" : stringBuilder.toString().substring(0, stringBuilder.toString().length()-1);
		} catch (UnsupportedEncodingException e) {
			// The charset failure is turned into an unchecked exception, so initPostParams need
			// not declare it.
			throw new RuntimeException("Encoding not supported: " + encode,e);
		}
	}
	public void setOnGetAddressByIpServiceLinstener(GetAddressByIpServiceLinstener linstener)
	{
		serviceLinstener = linstener;		
	}	
}
