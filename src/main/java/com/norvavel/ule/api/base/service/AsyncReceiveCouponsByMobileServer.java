/*
 * Asks the server to hand out coupons for a mobile number, sending userID, mobile, sign and
 * signType with the common clmID, marketID and baseInfo. The body is built from a map of these
 * pairs, each key and value URL-encoded as UTF-8 by getEncodeParams. Complete parses the JSON
 * reply into a ReceiveCouponsByMobileModle for the listener's Success. Errors and unparseable
 * replies go through Error, which schedules TASK_RETY_MSG on the base handler while retries remain
 * and reports Failure once none are taken.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ReceiveCouponsByMobileModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncReceiveCouponsByMobileServer extends BaseAsyncService
{
	private static final String TAG ="AsyncReceiveCouponsByMobileServer";
	/**
	 * No initializer, so it starts as null; set it through
	 * setOnReceiveCouponsByMobileServerLinstener before the request runs to receive Start.
	 */
	protected ReceiveCouponsByMobileServerLinstener serviceLinstener;
	/**
	 * The "" defaults are overwritten by the constructor; a null argument still reaches the body
	 * as an empty value, because getEncodeParams writes null as "".
	 */
	private String userID="";
	private String mobile = "";
	private String sign ="";
	private String signType ="";
	
	public AsyncReceiveCouponsByMobileServer(String serverUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketID, String baseInfo,
			String userID_,
			String mobil_,
			String siggn_,
			String signType_) {
		
		super("/api/user/receiveCouponsByMobileNo.do", serverUrl, appInfo, userInfo, deviceInfo, clmID, marketID,
				baseInfo);
		this.userID = userID_;
		this.mobile = mobil_;
		this.sign = siggn_;
		this.signType =signType_;
	}

	@Override
	public void Start(httptaskresult result)
	{
		UleLog.debug(TAG, "Start");

		if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Start(result);
		}

	}

	@Override
	public void Progress(httptaskresult result)
	{
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result)
	{
		UleLog.debug(TAG, "Error");

		// Each error while retries remain lowers _count by one and schedules one message after
		// _delay milliseconds; Failure is reported only when no retry is taken.
		if (_retryAble && _count > 0)
		{
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					try
					{
						Handler mHandler = getHttpTaskHandler();
						mHandler.sendMessage(mHandler
								.obtainMessage(TASK_RETY_MSG));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// Placed after the catch, so the Timer is cancelled whether or not sending
					// threw an Exception, letting its thread finish.
					timer.cancel();
				}

			}, _delay);
		}
		else if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result){
		UleLog.debug(TAG, "Complete");

		ReceiveCouponsByMobileModle viewModle = null;
		try
		{
			String jsString = (String) result.Response;
			JSONObject jsobject = new JSONObject(jsString);
			viewModle = new ReceiveCouponsByMobileModle(jsobject);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			result.Message = e.getMessage();
			// Sends a bad or non-JSON reply down the same retry-or-Failure path as a network
			// error, with the exception text in result.Message.
			Error(result);
			return;
		}

		if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Success(result, viewModle);
		}
	}

	@Override
	protected String initPostParams()
	{
		return getEncodeParams(initPostParamsMap(), "UTF-8");
	}

	/**
	 * A HashMap keeps no fixed order, so the pairs can appear in the body in a different order
	 * from the put calls.
	 */
	protected Map<String, String> initPostParamsMap()
	{
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userID);
		params.put("mobile", mobile);
		params.put("sign", sign);
		params.put("signType", signType);
		params.put("clmID", clmID);
		params.put("marketID", marketID);
		params.put("baseInfo", baseInfo);
		return params;
	}

	/**
	 * Joins every entry as key=value with '&', encoding both sides with URLEncoder; null keys or
	 * values become empty, so {"mobile":"1 2","sign":null} yields "mobile=1+2&sign=" in whatever
	 * order the map iterates.
	 */
	protected String getEncodeParams(Map<String, String> params, String code)
	{
		String retInfo = "";
		StringBuilder sb = new StringBuilder();
		try
		{
			for (java.util.Map.Entry<String, String> param : params.entrySet())
			{
				sb.append(URLEncoder.encode(
						param.getKey() == null ? "" : param.getKey(), code));
				sb.append('=');
				sb.append(URLEncoder.encode(
						param.getValue() == null ? "" : param.getValue(),
						code));
				sb.append('&');
			}
			retInfo = sb.toString();
			// Drops the final '&' added after the last pair; an empty map leaves an empty builder,
			// and "" is returned instead of calling substring.
			retInfo = retInfo.equals("") ? "" : retInfo.substring(0,
					retInfo.length() - 1);
			return retInfo;
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java platform must support UTF-8, so with the "UTF-8" passed by initPostParams
			// this is reached only if another encoding name is given.
			throw new RuntimeException("Encoding not supported: " + code, e);
		}
	}

	public void setOnReceiveCouponsByMobileServerLinstener(
			ReceiveCouponsByMobileServerLinstener serviceLinstener)
	{
		this.serviceLinstener = serviceLinstener;
	}

	@Override
	protected String initQueryParams()
	{
		return "";
	}

	public interface ReceiveCouponsByMobileServerLinstener
	{
		public void Start(httptaskresult result);

		public void Success(httptaskresult result,
				ReceiveCouponsByMobileModle mScanCodeCommonModel);

		public void Failure(httptaskresult result);
	}
}
