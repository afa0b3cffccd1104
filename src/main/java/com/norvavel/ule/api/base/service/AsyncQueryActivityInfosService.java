/*
 * Fetches activity information for one theme code, sent as a single UTF-8 form field, and hands
 * the parsed GrabRedEnvelopeModle to a QueryActivityInfosServiceListener. Error resends while
 * _count lasts and otherwise reports Failure. A reply that cannot be parsed takes the same path.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.GrabRedEnvelopeModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncQueryActivityInfosService extends BaseAsyncService {
	private static final String TAG = "AsyncQueryActivityInfosService";
	
	public String themeCode;
	public AsyncQueryActivityInfosService(String URLPrex, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo, String themeCode) {
		super("/mc/RedEnvelopes/m/api/dispatchCoupon/queryActivityInfos", URLPrex, appInfo, userInfo,
				deviceInfo, clmID, marketID, baseInfo);
		this.themeCode = themeCode;
	}

	@Override
	public void Error(httptaskresult state) {
		UleLog.debug(TAG, "Error");
		// Each retry lowers the shared _count by one; at zero, or with _retryAble false, the
		// listener gets Failure with the state as it stands.
		if (_retryAble && _count > 0) {
			_count--;
			// 重试
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling the timer from its own task ends its thread after this run; the
					// send below still happens.
					timer.cancel();
					try {
						Handler handlertask = getHttpTaskHandler();
						// message 2046 re-sends the request
						handlertask
								.sendMessage(handlertask.obtainMessage(TASK_RETY_MSG));

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(state);
			}
		}
	}

	@Override
	public void Start(httptaskresult state) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null)
			serviceLinstener.Start(state);
	}

	@Override
	public void Progress(httptaskresult state) {
		UleLog.debug(TAG, "Progress");

	}

	@Override
	public void Complete(httptaskresult state) {
		UleLog.debug(TAG, "Complete");
		GrabRedEnvelopeModle result;
		try {
			String json = (String) state.Response;
			JSONObject jobj = new JSONObject(json);
			result=new GrabRedEnvelopeModle(jobj);
		} catch (Exception e) {
			// The exception message is copied into state.Message before Error, so a listener
			// receiving Failure can read why parsing failed.
			UleLog.excaption(e);
			state.Message =e.getMessage();
			Error(state);
			return;
		}
		
		if (serviceLinstener != null)
			serviceLinstener.Success(state, result);	
	
	}

	@Override
	protected String initPostParams() {
		return getEncodeParams(initPostParamsMap(), "UTF-8");
	}
	
	
	 protected Map<String,String> initPostParamsMap(){
       Map<String,String> map = new HashMap<String,String>();
       
		// A null themeCode is kept in the map and encoded as an empty value, giving the body
		// themeCode=.
		map.put("themeCode",themeCode);
       return map;
   }
   
   protected String getEncodeParams(Map<String, String> params, String paramsEncoding) {
       StringBuilder sb = new StringBuilder();
       try {
           for (Map.Entry<String, String> entry : params.entrySet()) {
               sb.append(URLEncoder.encode(entry.getKey() == null ? "" : entry.getKey(), paramsEncoding));
               sb.append('=');
               // URLEncoder encodes with the given charset, so a theme code of a&b becomes a%26b
               // and cannot split into two parameters.
               sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), paramsEncoding));
               sb.append('&');
           }
           // Strips the final ampersand; with one entry the body is just themeCode=value.
           String result = sb.toString().equals("") ? "" : sb.toString().substring(0, sb.toString().length() - 1);
           
           return result;
       } catch (UnsupportedEncodingException uee) {
           throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
       }
   }

	@Override
	protected String initQueryParams() {
		return "";
	}
	
	/**
	 * Declared after its use and set only through the setter. While it is null, events are
	 * dropped, because each callback checks it.
	 */
	public QueryActivityInfosServiceListener serviceLinstener;
	
	public interface QueryActivityInfosServiceListener {
		void Start(httptaskresult state);
		void Success(httptaskresult state, GrabRedEnvelopeModle result);
		void Failure(httptaskresult state);
	}

	public void setQueryActivityInfosServiceListener(QueryActivityInfosServiceListener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
}
