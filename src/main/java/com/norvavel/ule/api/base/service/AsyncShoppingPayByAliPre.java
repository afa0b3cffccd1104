/*
 * Requests payment data for an order from the endpoint at ConstData.API_URL_PAY_BY_ALIPRE, sending
 * the user id, escOrderId and an item description. The body is built from a map, with a fixed
 * default used when the item text is empty, and URL-encoded pair by pair, so the channel fields
 * are not sent. Complete parses the JSON reply into an AliPayModle for the listener's Success.
 * Parse failures go to Error, which retries through the task handler while the count lasts and
 * otherwise calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.text.TextUtils;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AliPayModle;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * <b>支付宝预支付</b>
 */
public class AsyncShoppingPayByAliPre extends BaseAsyncService{
	private static final String TAG = "AsyncShoppingPayByAliPre";
	/**
	 * These empty defaults are replaced by the constructor arguments, so a null argument is stored
	 * as null and later sent as an empty value.
	 */
	private String usrId = "";
	private String escOrderId = "";
	private String itemInfo = "";
	
	/**
	 * 构造函数
	 * @param domain-host信息
	 * @param appInfo-appinf信息
	 * @param userInfo-用户信息
	 * @param deviceInfo-设备信息
	 * @param clmID-服务器协议字段
	 * @param marketID-服务器协议字段
	 * @param baseInfo-服务器协议字段
	 * @param usrId-协议参数
	 * @param escOrderId-协议参数
	 * @param itemInfo-协议参数
	 */
	public AsyncShoppingPayByAliPre(String domain, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketID, String baseInfo, String usrId, String escOrderId,String itemInfo){
		super(ConstData.API_URL_PAY_BY_ALIPRE, domain, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		this.escOrderId = escOrderId;
		this.usrId = usrId;
		this.itemInfo = itemInfo;
	}
	
	/* (non-Javadoc)
	 * @see com.norvavel.ule.api.base.service.BaseAsyncService#initQueryParams()
	 */
	@Override
	protected String initQueryParams() {
		return "";
	}
	
	/* (non-Javadoc)
	 * @see com.norvavel.ule.api.base.service.BaseAsyncService#initPostParams()
	 */
	@Override
	protected String initPostParams() {
		// UTF-8 is supported on every Java platform, so the UnsupportedEncodingException branch is
		// not reached from this call.
		return getEncodeParams(initPostParamsMap(), "UTF-8");
	}

	protected Map<String, String> initPostParamsMap() {
		// HashMap gives no fixed order, so the three pairs may appear in the body in any order.
		Map<String, String> postMap = new HashMap<String, String>();
		postMap.put("escOrderId", escOrderId);
		postMap.put("usrId", usrId);
		// TextUtils.isEmpty is true for both null and "", so either falls back to the fixed
		// default text; any other value, even only spaces, is sent as given.
		if(TextUtils.isEmpty(itemInfo)){
			postMap.put("itemInfo", "支付宝支付");
		}
		else{
			postMap.put("itemInfo", itemInfo);
		}
		return postMap;
	}
	
	protected String getEncodeParams(Map<String, String> params, String encode) {
		StringBuilder buffer = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null keys and values become empty strings; URLEncoder turns spaces into + and
				// reserved characters into %XX escapes, including the UTF-8 bytes of non-ASCII
				// text.
				buffer.append(URLEncoder.encode(null == entry.getKey() ? "" : entry.getKey(), encode));
				buffer.append('=');
				buffer.append(URLEncoder.encode(null == entry.getValue() ? "" : entry.getValue(), encode));
				buffer.append('&');
			}

			// A trailing & follows every pair, so the last character is dropped, and an empty map
			// yields an empty body. Example: usrId u1, escOrderId 9 and itemInfo "a b" give
			// usrId=u1&escOrderId=9&itemInfo=a+b, in some order.
			return ("".equals(buffer.toString()) ? "" : buffer.toString().substring(0, buffer.toString().length() - 1));
		} 
		catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: " + encode, e);
		}
		
	}
	
	/**
	 * Only one listener is kept; a later setter call replaces it, and a null listener means
	 * outcomes are only logged.
	 */
	protected ShoppingPayByAliPreListener serviceLinstener;

	public interface ShoppingPayByAliPreListener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,AliPayModle safetransformmodle);
		public void Failure(httptaskresult result);
	}

	public void setShoppingPayByAliPreListener(ShoppingPayByAliPreListener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	
	/* (non-Javadoc)
	 * @see com.norvavel.ule.api.base.service.BaseAsyncService#Start(com.norvavel.ule.api.base.httptaskresult)
	 */
	@Override
	public void Start(httptaskresult taskResult) {
		UleLog.debug(TAG, "Start");
		
		if (serviceLinstener != null) {
			serviceLinstener.Start(taskResult);
		}

	}
	
	/* (non-Javadoc)
	 * @see com.norvavel.ule.api.base.service.BaseAsyncService#Progress(com.norvavel.ule.api.base.httptaskresult)
	 */
	@Override
	public void Progress(httptaskresult taskResult) {
		UleLog.debug(TAG, "Progress");

	}
	
	/* (non-Javadoc)
	 * @see com.norvavel.ule.api.base.service.BaseAsyncService#Error(com.norvavel.ule.api.base.httptaskresult)
	 */
	@Override
	public void Error(final httptaskresult taskResult) {
		UleLog.debug(TAG, "Error");
		
		// Both the flag and a positive count are needed to retry; with _count at 2, two errors
		// schedule retries and the third calls Failure.
		if (_retryAble && _count > 0) {
			--_count;
			
			final Timer timer = new Timer();
			
			// retry later by posting message 2046 to the task handler
			timer.schedule(new TimerTask() {
					
				@Override
				public void run() {
					// Cancelling at the start does not stop this running task; it ends the timer
					// thread even if the send below throws.
					timer.cancel();
					try {
						Handler asyncHandlerl = getHttpTaskHandler();
						asyncHandlerl.sendMessage(asyncHandlerl.obtainMessage(TASK_RETY_MSG));
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(taskResult);
			}
		}

	}
	
	/* (non-Javadoc)
	 * @see com.norvavel.ule.api.base.service.BaseAsyncService#Complete(com.norvavel.ule.api.base.httptaskresult)
	 */
	@Override
	public void Complete(httptaskresult taskResult) {
		UleLog.debug(TAG, "Complete");

		AliPayModle payInfoFromAli = null;
		try {
			String response = (String) taskResult.Response;
			JSONObject jsonObj = new JSONObject(response);
			// A non-String response, malformed JSON or a failing AliPayModle constructor all land
			// in the catch below.
			payInfoFromAli = new AliPayModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();

			taskResult.Message = e.getMessage();
			// The exception text is kept for the Failure listener, and the return keeps Success
			// from also firing.
			Error(taskResult);

			return;
		}

		if (serviceLinstener != null) {
			serviceLinstener.Success(taskResult,payInfoFromAli);
		}

	}

}
