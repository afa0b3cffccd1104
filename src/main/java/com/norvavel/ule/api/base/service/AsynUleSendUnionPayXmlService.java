/*
 * Sends a payment-result lookup over HTTPS to /api/payment/getResultByUnionPay.do and reports the
 * outcome to one optional listener. A caller builds the service with either the payment XML or a
 * serial number, then registers a listener. The inherited task machinery then calls Start, Error
 * and Complete. Complete parses the response text as JSON into a ResultViewModle and passes it to
 * Success. A parse failure goes into Error, which schedules a delayed retry while retries remain
 * and otherwise reports Failure.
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

public class AsynUleSendUnionPayXmlService extends BaseAsyncService {
	private static final String TAG = "AsynUleSendUnionPayXmlService";
	
	/**
	 * Callbacks a caller implements. Nothing is invoked while no listener has been set, because
	 * every call site checks for null first.
	 */
	public  interface UleSendUnionPayXmlServiceLinstener { 
        void Success(httptaskresult ret, ResultViewModle res);
        void Start(httptaskresult ret);
        void Failure(httptaskresult ret);
	}
	protected UleSendUnionPayXmlServiceLinstener serviceLinstener;
	public String userID;
	public String lanchPayRspXML;
	public String serialNoReq;
	
	/**
	 * Keeps the XML as given and leaves serialNoReq empty, so the body carries serialNoReq= with
	 * no value.
	 */
	public AsynUleSendUnionPayXmlService(String _servieceAddress, 
			AppInfo _appInfo, 
			UserInfo _userInfo,
			DeviceInfo _deviceInfo, 
			String _clmID, 
			String _marketID, 
			String _baseInfo,
			String _userID,
			String _lanchPayRspXML) {
		super("/api/payment/getResultByUnionPay.do", _servieceAddress, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		this.userID = _userID;
		this.lanchPayRspXML = _lanchPayRspXML;
		this.serialNoReq = "";
		isHttps = true;
	}
	
	// The XML argument is ignored here; only the serial number is sent
	public AsynUleSendUnionPayXmlService(String _servieceAddress, 
			AppInfo _appInfo, 
			UserInfo _userInfo,
			DeviceInfo _deviceInfo, 
			String _clmID, 
			String _marketID, 
			String _baseInfo,
			String _userID,
			String _lanchPayRspXML,
			String _serialNoReq) {
		super("/api/payment/getResultByUnionPay.do", _servieceAddress, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		this.userID = _userID;
		// Set to an empty string rather than null, so encode in initPostParams is given an empty
		// value instead of null.
		this.lanchPayRspXML = "";
		this.serialNoReq = _serialNoReq;
		isHttps = true;
	}
	
    public void setUleSendUnionPayXmlServiceLinstener(UleSendUnionPayXmlServiceLinstener _serviceLinstener){
    	this.serviceLinstener = _serviceLinstener;
    }
    
	@Override
	public void Start(httptaskresult ret) {
		if (this.serviceLinstener != null)
    		this.serviceLinstener.Start(ret);
	}

	@Override
	public void Progress(httptaskresult ret) {
	}

	@Override
	public void Error(httptaskresult ret) {
		UleLog.debug(TAG, "Error");
		// Each call with retries remaining uses one up. With _count at 2, the first two errors
		// schedule retries and the third goes to Failure.
		if (this._retryAble && _count > 0) {
			_count--;
			// A one-shot Timer is created per retry. Cancelling it in the finally block ends its
			// background thread after the task has run, even if posting the message threw.
			final Timer t = new Timer();

            // Create Timer for repeatable exec
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                	try	{
                		// The retry is not run on the timer thread. It is posted as TASK_RETY_MSG
                		// to the handler returned by getHttpTaskHandler.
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
		ResultViewModle resViewModle;
		try {
			// A Response that is not a String, or text that is not a JSON object, throws here. The
			// exception message is then stored in ret.Message and Error is called, so bad payloads
			// take the same retry-or-Failure path as network errors.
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
		// Only lanchPayRspXML passes through encode. userID, serialNoReq and the inherited clmID,
		// marketID and baseInfo are appended as they are, and a null field becomes the text null.
		return "userID=" + this.userID + 
				"&lanchPayRspXML=" + encode(this.lanchPayRspXML) +
				"&serialNoReq=" + this.serialNoReq +
				"&clmID=" + clmID + 
				"&marketID=" + marketID + 
				"&baseInfo=" + baseInfo;
	}

}
