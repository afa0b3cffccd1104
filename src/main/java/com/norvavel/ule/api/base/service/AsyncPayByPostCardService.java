/*
 * Sends a bank-card payment for an order as a form-style POST body and reports the outcome to a
 * PayByPostCardServiceLinstener. Start is passed straight through to the listener. Complete turns
 * the JSON reply into a ResultViewModle for Success. Error either schedules a resend while _count
 * lasts or reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncPayByPostCardService extends BaseAsyncService {
	private static final String TAG ="AsyncPayByPostCardService";
	/**
	 * Null until the setter runs; every callback checks for null, so events arriving before then
	 * are dropped.
	 */
	protected PayByPostCardServiceLinstener serviceLinstener ;
	
	public String userID;
	public String orderId;
	public String amount;
	public String serialNoReq;
	public String cardId;
	public String mobileValidateCode;
	public String certNo;
	public String payPwd;
	
	public AsyncPayByPostCardService(String URLPrex, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo, String userID, String orderId, String amount, String serialNoReq, String cardId, String mobileValidateCode, String certNo, String payPwd) {
		super("/api/payment/payByBankCardNew.do", URLPrex, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		this.userID = userID;
		this.orderId = orderId;
		this.amount = amount;
		this.serialNoReq = serialNoReq;
		this.cardId = cardId;
		this.mobileValidateCode = mobileValidateCode;
		this.certNo = certNo;
		this.payPwd = payPwd;
	}

	public void setPayByPostCardServiceLinstener(PayByPostCardServiceLinstener linstener) {
		this.serviceLinstener = linstener;
	}

	@Override
	public void Error(httptaskresult state) {
		UleLog.debug(TAG, "Error");
		// With _retryAble true and _count at 2, the first two errors each schedule a resend after
		// _delay milliseconds and the third reports Failure.
		if (_retryAble && _count > 0) {
			_count--;
			// 重试
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling inside run still lets this one-shot task finish, and it ends the
					// timer's thread, which would otherwise outlive the task.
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
		ResultViewModle result;
		try {
			// A Response that is not a String, or text that is not a JSON object, throws here. The
			// message is copied into state.Message and Error is called, so a bad body also uses up
			// a retry.
			String json = (String) state.Response;
			JSONObject jobj = new JSONObject(json);
			result=new ResultViewModle(jobj);
		} catch (Exception e) {
			e.printStackTrace();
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
        // The eight payment fields go through encode, while clmID, marketID and baseInfo are
        // appended as they stand, so a null one becomes the text null.
        result.append("usrId=").append(encode(userID))
            .append("&orderId=").append(encode(orderId))
			.append("&amount=").append(encode(amount))
			.append("&serialNoReq=").append(encode(serialNoReq))
			.append("&cardId=").append(encode(cardId))
            .append("&mobileValidateCode=").append(encode(mobileValidateCode))
            .append("&certNo=").append(encode(certNo))
            .append("&payPwd=").append(encode(payPwd))
            .append("&clmID=").append(clmID)
			.append("&marketID=").append(marketID)
			.append("&baseInfo=").append(baseInfo)
            ;
		
		return result.toString();
	}

	@Override
	protected String initQueryParams() {
		// Everything this request sends is built in initPostParams.
		return "";
	}
	
	public interface PayByPostCardServiceLinstener{
		public void Start(httptaskresult state);
		public void Success(httptaskresult state, ResultViewModle result);
		public void Failure(httptaskresult state);
	}
}
