/*
 * Submits a signed coupon request for an order and passes the parsed GetCouponModle to a listener.
 * The order id, timestamp, user id, sign and sign type are set at construction. They are joined
 * with the inherited clmID, marketID and baseInfo into the post body. buildSignParam returns the
 * first three fields in the same key=value form, while the sign and signType given to the
 * constructor are sent as they are. Complete, Error and the retry timer behave as in the sibling
 * services.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.GetCouponModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetCouponServer extends BaseAsyncService {

	private static final String TAG = "AsyncGetCouponServer";
	protected GetCouponServerLinstener serviceLinstener;

	/**
	 * These default to empty and are replaced by the constructor arguments, which may be null; a
	 * null field prints as "null" in the body.
	 */
	private String userID = "";
	private String timeStamp = "";
	private String escOrderId = "";
	private String sign = "";
	private String signType = "";

	public interface GetCouponServerLinstener {
		public void Start(final httptaskresult task);

		public void Success(final httptaskresult task, final GetCouponModle model);

		public void Failure(final httptaskresult task);
	}

	public AsyncGetCouponServer(String _url, AppInfo _appInfo, UserInfo _userInfo, DeviceInfo _deviceInfo, String _clmID, String _marketID, String _baseInfo,
			String userID, String timeStamp, String escOrderId, String sign, String signType) {
		super("/api/order/getCoupon.do", _url, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		this.userID = userID;
		this.timeStamp = timeStamp;
		this.escOrderId = escOrderId;
		this.sign = sign;
		this.signType = signType;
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
		// A retry needs the inherited flag on and _count above zero, and each retry uses one
		// count; for example, _count 1 gives one retry before Failure.
		if (_retryAble && _count > 0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The cancel runs first, so this one-shot timer thread ends after the run,
					// even if sending throws.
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
		GetCouponModle _model;
		try {
			String response = (String) task.Response;
			JSONObject json = new JSONObject(response);
			_model = new GetCouponModle(json);
		} catch (Exception e) {
			e.printStackTrace();
			// Carries the parse error text into Error, and on to the listener's Failure once
			// retries are gone.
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
		// The field order is escOrderId, timeStamp and userID, then sign and signType, then the
		// shared fields; values are joined as given, without encoding.
		return "escOrderId=" + escOrderId + "&timeStamp=" + timeStamp + "&userID=" + userID + "&sign=" + sign + "&signType=" + signType + "&clmID=" + clmID
				+ "&marketID=" + marketID + "&baseInfo=" + baseInfo;
	}

	/**
	 * 创建sign串；
	 */
	public static String buildSignParam(String userID, String timeStamp, String escOrderId) {

		// For escOrderId "A1", timeStamp "100" and userID "u" this returns
		// "escOrderId=A1&timeStamp=100&userID=u", which matches the start of the body built by
		// initPostParams.
		String param = "escOrderId=" + escOrderId;
		param += "&" + "timeStamp=" + timeStamp;
		param += "&" + "userID=" + userID;
		return param;
	}

	public void setGetCouponServerLinstener(GetCouponServerLinstener linstener) {
		serviceLinstener = linstener;
	}

}
