/*
 * Pays an order by bank card with a payment password and a mobile verification code, POSTing the
 * fields to /api/payment/payByBankCardNew.do. The constructor captures the values, initPostParams
 * encodes each payment value into the form body, and BaseAsyncService invokes Start, Progress,
 * Error and Complete. Complete builds a ResultViewModle from the JSON reply for the listener, and
 * any parse error is sent through Error so it can be retried. Error posts a delayed retry message
 * while the inherited counter lasts; otherwise it reports Failure.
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

//http://server/api/payment/payByBankCardNew.do
public class  AsyncShoppingPostPayNewService extends  BaseAsyncService{
	private static final String TAG = "AsyncShoppingPostPayNewService";
	public AsyncShoppingPostPayNewService(String server,
			AppInfo appinfo, UserInfo userinfo, DeviceInfo deviceinfo,
			String clmID, String marketID,String baseInfo,String usrId,String amount,String mobileValidateCode,
			String serialNoReq,String cardId,String payPwd,String referceOrderId,String payAmount) {
		// All eight values are stored unchecked and are read again each time initPostParams builds
		// a body.
		super("/api/payment/payByBankCardNew.do", server, appinfo, userinfo, deviceinfo, clmID, marketID,baseInfo);
		this.usrId=usrId;
		this.amount=amount;
		this.mobileValidateCode=mobileValidateCode;
		this.serialNoReq=serialNoReq;
		this.cardId=cardId;
		this.payPwd=payPwd;
		this.referceOrderId=referceOrderId;
		this.payAmount=payAmount;
	}
	
	@Override
	/**
	 * 请求失败调用方法
	 */
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		
		// Retry only with the flag on and _count above zero. _count is decremented before
		// scheduling, so the budget shrinks even if the retry message is never delivered.
		if (_retryAble && _count > 0) {
			_count--;			
			// A separate Timer is created for each retry and cancelled inside its task, so the
			// timer thread ends after this run; _delay is the wait in milliseconds.
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					t.cancel();
					try {
						// The resend is handed to the handler through TASK_RETY_MSG, and failures
						// here are only printed.
						Handler handler = getHttpTaskHandler();
						//通知Handler重新发起请求
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex){
						ex.printStackTrace();
					}
				}}
			,this._delay );
		}else if (this.serviceLinstener !=null){
			this.serviceLinstener.Failure(result);
		}
	}

	@Override
	/**
	 * 请求开始发送
	 */
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(this.serviceLinstener !=null){
			this.serviceLinstener.Start(result);
		}
	}

	@Override
	/**
	 * 请求处理中
	 */
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
		
	}

	@Override
	/**
	 * 请求处理完成调用方法
	 */
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		// Stays null unless parsing completes; only then is Success called.
		ResultViewModle  resultViewModle= null;
		try {
			//响应字符串
			String json = (String) result.Response;
			//json转对象
			JSONObject jsonobj = new JSONObject(json);
			resultViewModle = new ResultViewModle(jsonobj);
			
		} catch(Exception exp){
			// Parse errors take the same path as network errors: result.Message becomes the
			// exception text, and Error decides between a retry and Failure.
			exp.printStackTrace();
			result.Message = exp.getMessage();
			this.Error(result);
			
			return;
		}
		
		if (this.serviceLinstener != null) {
			this.serviceLinstener.Success(result, resultViewModle);
		}
	}
	
	@Override
	protected String initPostParams() {
		
		// payPwd is sent in the POST body together with the other fields. Each payment value is
		// URL-encoded, and a null one becomes "null".
		String queryParamsStr = 
				 "usrId="+encode(this.usrId)
				+"&amount="+encode(this.amount)
				+"&mobileValidateCode="+encode(this.mobileValidateCode)
				+"&serialNoReq="+encode(this.serialNoReq)
			    +"&cardId="+encode(this.cardId)
				+"&payPwd="+encode(this.payPwd)
			    +"&referceOrderId="+encode(this.referceOrderId)
				+"&payAmount="+encode(this.payAmount)				
				+"&clmID=" + this.clmID
				+"&marketID=" + this.marketID
				+"&baseInfo=" + this.baseInfo;

		// The body is rebuilt on each call from the current field values.
		return queryParamsStr;
	}
	
	@Override
	protected String initQueryParams() {
		// Empty query, so the password and card data are sent only in the body.
		String queryParamsStr= "";
		return queryParamsStr;
	}

	protected PostPayNewServiceLinstener serviceLinstener;
	
	public void setPostPayNewServiceLinstener(
			PostPayNewServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	
	/**
	 * Start is called when the request is sent, then Success with the ResultViewModle, or Failure
	 * after retries end.
	 */
	public interface PostPayNewServiceLinstener{
		void Start(httptaskresult result);
		void Success(httptaskresult result, ResultViewModle resultViewModle);
		void Failure(httptaskresult result);
	}
	/**
	 * Public, so callers can replace values before the body is built again.
	 */
	public  String usrId;      
	public  String amount;
	public  String mobileValidateCode;
	public  String serialNoReq;
	public  String cardId;
	public  String payPwd;
	public  String referceOrderId;
	public  String payAmount;
}
