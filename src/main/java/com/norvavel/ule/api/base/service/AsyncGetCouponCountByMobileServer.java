/*
 * Asks how many coupons are tied to a mobile number and passes the count model to a listener. The
 * post body is built from a map of the mobile number and the inherited clmID, marketID and
 * baseInfo. getEncodeParams URL-encodes each of them in UTF-8. Complete parses the response as
 * JSON into a CouponCountByMobileModle, and any exception there is stored on the task and passed
 * to Error. Error either schedules a retry message after the inherited delay, lowering the
 * inherited count, or reports Failure once retries are off or used up.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CouponCountByMobileModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetCouponCountByMobileServer extends BaseAsyncService {

	private static final String TAG = "AsyncGetCouponCountByMobileServer";
	/**
	 * Null until setOnGetCouponCountByMobileServerLinstener is called; each callback checks it, so
	 * a missing listener just drops the result.
	 */
	protected GetCouponCountByMobileServerLinstener serviceLinstener;

	/**
	 * Defaults to empty, and getEncodeParams turns a null value into empty too, so the mobile key
	 * always appears in the body.
	 */
	private String mobile = "";

	public interface GetCouponCountByMobileServerLinstener {
		public void Start(final httptaskresult task);

		public void Success(final httptaskresult task, final CouponCountByMobileModle model);

		public void Failure(final httptaskresult task);
	}

	public AsyncGetCouponCountByMobileServer(String _url, AppInfo _appInfo, UserInfo _userInfo, DeviceInfo _deviceInfo, String _clmID, String _marketID,
			String _baseInfo, String _mobile) {
		super("/api/user/getCouponNum.do", _url, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		this.mobile = _mobile;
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
		// A retry needs both the inherited flag and a positive _count; with _count at 0 the
		// failure goes straight to the listener.
		if (_retryAble && _count > 0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling first stops the timer thread after this one run, even if the send
					// below throws.
					timer.cancel();
					try {
						// message 2046 makes the task handler run the request again
						Handler handle = getHttpTaskHandler();
						handle.sendMessage(handle.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(task);
			}
		}
	}

	@Override
	public void Complete(httptaskresult task) {
		UleLog.debug(TAG, "Complete");
		CouponCountByMobileModle _model;
		try {
			String response = (String) task.Response;
			JSONObject json = new JSONObject(response);
			_model = new CouponCountByMobileModle(json);
		} catch (Exception e) {
			e.printStackTrace();
			// Keeps the parse error text on the task for Error, and for the listener's Failure
			// when no retry is left.
			task.Message = e.getMessage();
			Error(task);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(task, _model);
		}
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {
		return getEncodeParams(initPostParamsMap(), "UTF-8");
	}

	/**
	 * Four entries, so the encoded body has four key=value pairs; their order follows HashMap
	 * iteration and is not fixed.
	 */
	protected Map<String, String> initPostParamsMap() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		params.put("clmID", clmID);
		params.put("marketID", marketID);
		params.put("baseInfo", baseInfo);
		return params;
	}

	/**
	 * Encodes each key and value with URLEncoder, treating null as empty, and joins the pairs with
	 * '&'. For mobile "138 00" the pair is "mobile=138+00", because URLEncoder turns a space into
	 * '+'. The last '&' is cut off, and an empty map gives "".
	 */
	protected String getEncodeParams(Map<String, String> params, String encode) {
		StringBuilder stringBuilder = new StringBuilder();
		try {
			for (Map.Entry<String, String> pair : params.entrySet()) {
				stringBuilder.append(URLEncoder.encode((pair.getKey() == null ? "" : pair.getKey()), encode)).append('=')
						.append(URLEncoder.encode((pair.getValue() == null ? "" : pair.getValue()), encode)).append('&');
			}
			// Dropping one character removes the trailing '&' left by the last pair; the equals
			// check keeps an empty builder from reaching substring with a negative end.
			return stringBuilder.toString().equals("") ? "" : stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
		} catch (UnsupportedEncodingException e) {
			// Wraps the checked charset error so initPostParams can keep its signature.
			throw new RuntimeException("Encoding not supported: " + encode, e);
		}
	}

	public void setOnGetCouponCountByMobileServerLinstener(GetCouponCountByMobileServerLinstener linstener) {
		serviceLinstener = linstener;
	}
}
