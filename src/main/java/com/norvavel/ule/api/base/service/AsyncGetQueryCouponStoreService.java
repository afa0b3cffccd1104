/*
 * Posts a coupon-store query to /api/user/getQueryCouponStore.do and turns the JSON reply into a
 * QueryCouponStoreModle that is handed to the registered listener. The base class runs the request
 * cycle and calls back into Start, Progress, Complete and Error. The request body comes from
 * initPostParams, which URL-encodes the map built by initPostParamsMap. Complete sends any parse
 * failure into Error. Error either schedules a delayed retry through the task Handler while _count
 * allows, or reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.QueryCouponStoreModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 币值商品跟门店关联
 * 
 */
public class AsyncGetQueryCouponStoreService extends BaseAsyncService{
	private static final String TAG = "AsyncGetQueryCouponStoreService";
	/**
	 * Request fields are each posted under their own name. They start as empty strings, so a field
	 * that is never set is sent as an empty value.
	 */
	private String userId ="";
	private String storeId ="";
	private String showType ="";
	private String tabType ="";
	private String channel ="";
	/**
	 * The shorter constructor leaves storeTypeFlag empty, and it is still posted as
	 * storeTypeFlag=.
	 */
	private String storeTypeFlag ="";
	
	public AsyncGetQueryCouponStoreService(String actionUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String pClmID, String pMarketID, String pBaseInfo,String userId,String storeId,String channel,String showType,String tabType) {
		super("/api/user/getQueryCouponStore.do", actionUrl, appInfo, userInfo, deviceInfo, pClmID,
				pMarketID, pBaseInfo);
		this.userId = userId;
		this.storeId = storeId;
		this.channel = channel;
		this.showType = showType;
		this.tabType = tabType;
	}
	
	/**
	 * Same as the first constructor and the same endpoint path, but it also fills storeTypeFlag.
	 */
	public AsyncGetQueryCouponStoreService(String actionUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String pClmID, String pMarketID, String pBaseInfo,String userId,String storeId,String channel,String showType,String tabType,
			String storeTypeFlag) {
		super("/api/user/getQueryCouponStore.do", actionUrl, appInfo, userInfo, deviceInfo, pClmID,
				pMarketID, pBaseInfo);
		this.userId = userId;
		this.storeId = storeId;
		this.channel = channel;
		this.showType = showType;
		this.tabType = tabType;
		this.storeTypeFlag = storeTypeFlag;
	}
	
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
			// A fresh one-shot Timer waits _delay milliseconds off the calling thread, then posts
			// TASK_RETY_MSG, so the resend runs on the Handler's thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					try{
						 Handler h = getHttpTaskHandler();
				    	 Message msg = h.obtainMessage(TASK_RETY_MSG);	    	 
				    	 h.sendMessage(msg);
					}catch(Exception ex){
						ex.printStackTrace();
					}finally{
						// Cancelling in finally ends the Timer's background thread even when
						// getting the handler or sending the message throws.
						timer.cancel();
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
		QueryCouponStoreModle queryCouponStoreModle;
		// Each of these lands in the catch: a non-String Response, malformed JSON, or a failing
		// model constructor. The catch copies the exception message into result.Message and goes
		// through Error, so a bad body can be retried like a network error.
		try {
			String responseJson = (String) result.Response;
			
			JSONObject object = new JSONObject(responseJson);
			queryCouponStoreModle = new QueryCouponStoreModle(object);
				
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		// Success is reached only after parsing worked. Without a listener, the parsed model is
		// dropped.
		if (serviceLinstener != null)
			serviceLinstener.Success(result, queryCouponStoreModle);
	}

	@Override
	protected String initPostParams() {
		return getEncodeParams(initPostParamsMap(), "UTF-8");
	}
	
	
	
	/**
	 * The map holds nine entries. HashMap iteration order decides the order of the pairs in the
	 * body, so that order is not fixed.
	 */
	protected Map<String, String> initPostParamsMap(){
		Map<String, String> postParams =new HashMap<String, String>();
		postParams.put("clmID", clmID);
		postParams.put("marketID", marketID);
		postParams.put("baseInfo", baseInfo);
		postParams.put("userId", userId);
		postParams.put("storeId", storeId);
		postParams.put("channel", channel);
		postParams.put("showType", showType);
		postParams.put("tabType", tabType);
		postParams.put("storeTypeFlag", storeTypeFlag);
		return postParams;
	}
	
	//获取编码的参数 key=value&
	protected String getEncodeParams(Map<String, String> postParamsMap,String encode) {
		// Each key and value is URL-encoded with the given charset, with null treated as empty,
		// then joined as key=value with '&', and the trailing '&' is cut off. For example,
		// {userId="a b", storeId=null} gives userId=a+b&storeId= in map order, and an empty map
		// gives an empty string.
		StringBuilder stringBuilder = new StringBuilder();
	    try {
	      for (Map.Entry<String,String> param: postParamsMap.entrySet()) {
	        stringBuilder.append(URLEncoder.encode(param.getKey() == null ? "" : param.getKey(), encode))
	            .append('=')
	            .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), encode))
	            .append('&');
	      }
	      return stringBuilder.toString().equals("") ? "" : stringBuilder.toString().substring(0, stringBuilder.toString().length()-1);
	    } catch (UnsupportedEncodingException e) {
	      // An unknown charset name is rethrown unchecked, so callers need no throws clause.
	      throw new RuntimeException("Encoding not supported: " + encode, e);
	    }
	  }
	

	public interface GetQueryCouponStoreServiceLinstener{
		void Start(httptaskresult arg0);
		void Success(httptaskresult arg0, QueryCouponStoreModle mQueryCouponStoreModle);
		void Failure(httptaskresult arg0);
	}
	
	/**
	 * This is the single listener slot used by Start, Complete and Error. Setting it again
	 * replaces the previous listener.
	 */
	protected GetQueryCouponStoreServiceLinstener serviceLinstener;
	
	/**
	 * 监听
	 * @param l
	 */
	public void setGetQueryCouponStoreServiceLinstener(GetQueryCouponStoreServiceLinstener l){
		serviceLinstener = l;
	}

	@Override
	public void Start(httptaskresult arg0) {
		UleLog.debug(TAG,"Start");
		if(serviceLinstener != null)
			serviceLinstener.Start(arg0);
	}
}
