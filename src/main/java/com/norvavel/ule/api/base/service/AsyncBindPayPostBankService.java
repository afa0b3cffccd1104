/*
 * Submits a bank-card bind-and-pay request to /api/payment/bindAndPayByBankCard.do and reports the
 * result to one optional listener. The request carries the holder's name, mobile, certificate,
 * card, payment flag, amount, order id and SMS code. The constructor stores each value in a public
 * field, and initPostParams later joins them into the request body. Start and Complete forward to
 * the listener, with Complete parsing the response as JSON into a ResultViewModle. A response that
 * cannot be parsed is handled like any other failure: Error schedules a delayed retry through the
 * task handler while retries remain, otherwise it calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncBindPayPostBankService extends BaseAsyncService {
	private static final String TAG = "AsyncBindPayPostBankService";
	
	public  interface  BindPayPostBankServiceLinstener { 
		public void Success(httptaskresult ret, ResultViewModle res);
        public void Start(httptaskresult ret);
        public void Failure(httptaskresult ret);
	}
	protected BindPayPostBankServiceLinstener serviceLinstener;
	/**用户id**/
	public String userID;
	
	/**用户姓名**/
	public String userName;
	
	/**预留手机号**/
	public String userMobile;
	
	/**证件类型**/
	public String certType;
	
	/**证件号**/
	public String certNo;
	
	/**卡号**/
	public String cardNo;
	
	/**是否需要支付**/
	public String needPay;
	
	/**实际支付金额**/
	public String amount;
	
	/**订单ID**/
	public String orderId;
	
	/**短信验证码**/
	public String mobileValidateCode;
	
	/**
	 * Copies each argument into its field unchanged and checks none of them. A null argument
	 * reaches encode in initPostParams as null.
	 */
	public AsyncBindPayPostBankService(String _servieceAddress, 
			AppInfo _appInfo, 
			UserInfo _userInfo,
			DeviceInfo _deviceInfo, 
			String _clmID, 
			String _marketID, 
			String _baseInfo,
			String _userID,
			String _userName,
			String _userMobile,
			String _certType,
			String _certNo,
			String _cardNo,
			String _needPay,
			String _amount,
			String _orderId,
			String _mobileValidateCode) {
		super("/api/payment/bindAndPayByBankCard.do", _servieceAddress, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		this.userID = _userID;
		this.userName = _userName;
		this.userMobile = _userMobile;
		this.certType = _certType;
		this.certNo = _certNo;
		this.cardNo = _cardNo;
		this.needPay = _needPay;
		this.amount = _amount;
		this.orderId = _orderId;
		this.mobileValidateCode = _mobileValidateCode;
	}
	
    public void setBindPayPostBankServiceLinstener(BindPayPostBankServiceLinstener _serviceLinstener){
    	this.serviceLinstener = _serviceLinstener;
    }

	@Override
	public void Start(httptaskresult ret) {
		UleLog.debug(TAG, "Start");
		if (this.serviceLinstener != null)
    		this.serviceLinstener.Start(ret);
	}

	@Override
	public void Progress(httptaskresult ret) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult ret) {
		UleLog.debug(TAG, "Error");
		// Each call with retries remaining consumes one. With _count at 2, two retries are
		// scheduled and the third error reaches Failure.
		if (this._retryAble && _count > 0) {
			_count--;
			// A new one-shot Timer is created for each retry. The finally block cancels it so its
			// thread stops after this single run, whether or not posting succeeded.
			final Timer t = new Timer();

            // Create Timer for repeatable exec
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                	try	{
                		// The retry is handed to the task handler as a TASK_RETY_MSG message
                		// rather than being run on the timer thread.
                		Handler handler = getHttpTaskHandler();
                    	Message msg = handler.obtainMessage(TASK_RETY_MSG);
                    	handler.sendMessage(msg);
                	}
                	catch (Exception e) {
                		e.printStackTrace();
                	}
                	finally {
                		t.cancel();
                	}
                }
            }, _delay);
		} else {
			if (this.serviceLinstener != null)
	    		this.serviceLinstener.Failure(ret);
		}
	}

	@Override
	public void Complete(httptaskresult ret) {
		UleLog.debug(TAG, "Complete");

		ResultViewModle resViewModle;
		try {
			// A non-String Response, or text that is not a JSON object, throws here. The message
			// is copied into ret.Message and Error is called, so Success is reached only after a
			// successful parse.
			String Message = (String) ret.Response;
			JSONObject jsonObject = new JSONObject(Message);
			resViewModle = new ResultViewModle(jsonObject);
		} catch (Exception ex) {
			ex.printStackTrace();
			ret.Message = ex.getMessage();
			this.Error(ret);
			return;
		}
		
		if (this.serviceLinstener != null)
    		this.serviceLinstener.Success(ret, resViewModle);
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {
		// Every form field passes through encode and the fields are joined with & in a fixed
		// order. The inherited clmID, marketID and baseInfo are appended without encoding.
		return "userID=" + encode(this.userID) +
				"&userName=" + encode(this.userName) + 
				"&userMobile=" + encode(this.userMobile) +
				"&certType=" + encode(this.certType) +
				"&certNo=" + encode(this.certNo) +
				"&cardNo=" + encode(this.cardNo) +
				"&needPay=" + encode(this.needPay) +
				"&amount=" + encode(this.amount) +
				"&orderId=" + encode(this.orderId) +
				"&mobileValidateCode=" + encode(this.mobileValidateCode) + 
				"&clmID=" + clmID + 
				"&marketID=" + marketID + 
				"&baseInfo=" + baseInfo;
	}

}
