/*
 * Queries the payment-application page data for one user and reports the parsed
 * PaymentApplyPageModle to a QueryPaymentApplyPageServiceLinstener. Its POST body is built by hand
 * from usrOnlyid, clmID, marketID and baseInfo. Error resends while _count lasts, then reports
 * Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PaymentApplyPageModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncQueryPaymentApplyPageService extends BaseAsyncService {
	private static final String TAG ="AsyncQueryPaymentApplyPageService";
	/**
	 * Null until the setter runs; callbacks skip it when null.
	 */
	protected QueryPaymentApplyPageServiceLinstener serviceLinstener ;
	
	public String usrOnlyid;
	
	public AsyncQueryPaymentApplyPageService(String URLPrex, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo, String usrOnlyid) {
		super("/uleWalletWeb/paymentApply/queryPaymentApplyPage", URLPrex, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		isHttps_flag=false;
		this.usrOnlyid = usrOnlyid;
	}

	public void setQueryPaymentApplyPageServiceLinstener(QueryPaymentApplyPageServiceLinstener linstener) {
		this.serviceLinstener = linstener;
	}

	@Override
	public void Error(httptaskresult state) {
		UleLog.debug(TAG, "Error");
		// With _count at 3, three errors schedule resends after _delay milliseconds each and the
		// fourth reports Failure.
		if (_retryAble && _count > 0) {
			_count--;
			// 重试
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler handlertask = getHttpTaskHandler();
						// message 2046 re-sends the request
						handlertask
								.sendMessage(handlertask.obtainMessage(TASK_RETY_MSG));

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// The finally block ends the timer's thread whether the send succeeded or
						// threw, so no idle timer thread is left behind.
						timer.cancel();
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
		PaymentApplyPageModle result;
		try {
			String json = (String) state.Response;
			JSONObject jobj = new JSONObject(json);
			result=new PaymentApplyPageModle(jobj);
		} catch (Exception e) {
			e.printStackTrace();
			// The parse error's message goes into state.Message, and Error treats it like a failed
			// request, retrying if any count remains.
			state.Message =e.getMessage();
			Error(state);
			return;
		}
		
		if (serviceLinstener != null)
			serviceLinstener.Success(state, result);	
	}
		
	@Override
	protected String initPostParams() {
		StringBuilder result = new StringBuilder();
        // Values are appended without URL encoding and a null one appears as the text null, so
        // each must already be form-safe text.
        result.append("usrOnlyid=").append(usrOnlyid)
    		.append("&clmID=").append(clmID)
			.append("&marketID=").append(marketID)
			.append("&baseInfo=").append(baseInfo)
        ;
		
		return result.toString();
	}

	@Override
	protected String initQueryParams() {
		// Everything sent is built by initPostParams.
		return "";
	}
	
	public interface QueryPaymentApplyPageServiceLinstener{
		public void Start(httptaskresult state);
		public void Success(httptaskresult state, PaymentApplyPageModle result);
		public void Failure(httptaskresult state);
	}
}
