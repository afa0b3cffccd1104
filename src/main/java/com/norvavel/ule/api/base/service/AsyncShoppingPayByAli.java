/*
 * Posts a user id and an aliRtnInfo string to the endpoint at ConstData.API_URL_PAY_BY_ALI and
 * reports the outcome through one optional listener. The body is built from a map and URL-encoded
 * pair by pair, so only these two fields are sent and the channel fields are not. Complete logs
 * the raw reply and parses it into a ResultViewModle for Success. Parse failures go to Error,
 * which retries through the task handler while the count lasts and otherwise calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * <b>支付宝支付</b>
 */
public class AsyncShoppingPayByAli extends BaseAsyncService{
	private static final String TAG = "AsyncShoppingPayByAli";
	/**
	 * The empty-string defaults are overwritten by the constructor, so a null argument is stored
	 * as null here; getEncodeParams then sends it as an empty value.
	 */
	private String aliRtnInfo = "";
	private String usrId = "";
	
	/**
	 * 构造函数
	 * @param domain
	 * @param appInfo
	 * @param userInfo
	 * @param deviceInfo
	 * @param clmID
	 * @param marketID
	 * @param baseInfo
	 * @param usrId
	 * @param aliRtnInfo
	 */
	public AsyncShoppingPayByAli(String domain, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketID, String baseInfo,String usrId, String aliRtnInfo){
		super(ConstData.API_URL_PAY_BY_ALI, domain, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		this.aliRtnInfo = aliRtnInfo;
		this.usrId = usrId;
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
		// UTF-8 is a charset every Java platform supports, so the UnsupportedEncodingException
		// branch is not reached from this call.
		return getEncodeParams(initPostParamsMap(), "UTF-8");
	}

	protected Map<String, String> initPostParamsMap() {
		// HashMap has no fixed iteration order, so the two pairs may appear in the body in either
		// order.
		Map<String, String> postMap = new HashMap<String, String>();
		postMap.put("usrId", usrId);
		postMap.put("aliRtnInfo", aliRtnInfo);
		return postMap;
	}
	
	protected String getEncodeParams(Map<String, String> params, String encode) {
		StringBuilder buffer = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null keys and values become empty strings before encoding; URLEncoder turns
				// spaces into + and reserved characters into %XX escapes.
				buffer.append(URLEncoder.encode(null == entry.getKey() ? "" : entry.getKey(), encode));
				buffer.append('=');
				buffer.append(URLEncoder.encode(null == entry.getValue() ? "" : entry.getValue(), encode));
				buffer.append('&');
			}

			// Each pair is followed by &, so the last character is cut off, and an empty map gives
			// an empty body. Example: usrId u1 and aliRtnInfo "a b" give usrId=u1&aliRtnInfo=a+b,
			// in either pair order.
			return ("".equals(buffer.toString()) ? "" : buffer.toString().substring(0, buffer.toString().length() - 1));
		} 
		catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: " + encode, e);
		}
		
	}
	
	protected ShoppingAlipayListener serviceLinstener;

	public interface ShoppingAlipayListener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result,ResultViewModle payInfoFromAli);
		public void Failure(httptaskresult result);
	}

	public void setShoppingAlipayListener(ShoppingAlipayListener serviceLinstener) {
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
		
		// Each error with retries left uses one up: with _count at 1, the first error schedules a
		// retry and the second calls Failure.
		if (_retryAble && _count > 0) {
			--_count;
			
			final Timer timer = new Timer();
			
			// retry later by posting message 2046 to the task handler
			timer.schedule(new TimerTask() {
					
				@Override
				public void run() {
					// Cancelling first does not stop this running task; it only ends the timer
					// thread, even if the send below throws.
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

		ResultViewModle payInfoFromAli = null;
		try {
			String response = (String) taskResult.Response;
			// The raw reply is logged before parsing, so it shows up even when parsing then fails.
			UleLog.debug(TAG, response);
			JSONObject jsonObj = new JSONObject(response);
			payInfoFromAli = new ResultViewModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();

			taskResult.Message = e.getMessage();
			// The message is stored for the Failure listener, and the return stops Success from
			// being called too.
			Error(taskResult);

			return;
		}

		if (serviceLinstener != null) {
			serviceLinstener.Success(taskResult,payInfoFromAli);
		}

	}

}
