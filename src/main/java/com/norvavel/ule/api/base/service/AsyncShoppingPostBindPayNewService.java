/*
 * Submits a payment by bound bank card. The constructor stores the card-sign, verification-code,
 * amount and order fields, initPostParams joins them into the form body for
 * /api/payment/payByBindBankCardNew.do, and BaseAsyncService calls back Start, Progress, Error and
 * Complete. Complete turns the JSON reply into a ResultViewModle for the listener's Success, and a
 * reply that cannot be parsed goes into Error like a transport failure. Error retries through a
 * delayed handler message while the inherited retry counter lasts, then reports Failure. The
 * payload fields are public, so changes made to them are picked up whenever initPostParams next
 * runs.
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

//API绑卡支付
//http://server/api/payment/payByBindBankCardNew.do
public class  AsyncShoppingPostBindPayNewService extends  BaseAsyncService{
	private static final String TAG = "AsyncShoppingPostBindPayNewService";
	public AsyncShoppingPostBindPayNewService(String server,
			AppInfo appinfo, UserInfo userinfo, DeviceInfo deviceinfo,
			String clmID, String marketID,String baseInfo,String usrId,String amount,String mobileValidateCode,
			String serialNoReq,String userName,String signNo,String mobile,String certNo,
			String referceOrderId,String payAmount) {
		// The path is a literal here rather than a ConstData constant, and all ten payment values
		// are stored unchecked.
		super("/api/payment/payByBindBankCardNew.do", server, appinfo, userinfo, deviceinfo, clmID, marketID,baseInfo);
		this.usrId=usrId;
		this.amount=amount;
		this.mobileValidateCode=mobileValidateCode;
		this.serialNoReq=serialNoReq;
		this.userName=userName;
		this.signNo=signNo;
		this.mobile=mobile;
		this.certNo=certNo;
		this.referceOrderId=referceOrderId;
		this.payAmount=payAmount;
	}
	
	@Override
	/**
	 * 请求失败调用方法
	 */
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		
		// Each failure spends one unit of _count. With _count at 1, the first error schedules a
		// retry and the next one goes to the listener as Failure.
		if (_retryAble && _count > 0) {
			_count--;			
			// t must be final so it can be cancelled from within its own task. Cancelling first
			// still lets the current run finish and stops the timer thread afterwards.
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					t.cancel();
					try {
						// The resend is posted as TASK_RETY_MSG to the task handler rather than
						// started on the timer thread, and an exception here is only printed.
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
		// Null until the reply is parsed. Success is called only after ResultViewModle is built,
		// so the listener never receives null from this path.
		ResultViewModle  resultViewModle= null;
		try {
			//响应字符串
			String json = (String) result.Response;
			//json转对象
			JSONObject jsonobj = new JSONObject(json);
			resultViewModle = new ResultViewModle(jsonobj);
			
		} catch(Exception exp){
			// The exception message is written into result.Message before Error runs, so a Failure
			// reached from a parse error carries that text; return keeps Success from running.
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
		
		// Fields are appended in this order, userName URL-encoded and the others unchanged, and
		// null fields appear as "null" in the body.
		String queryParamsStr = 
				 "usrId="+this.usrId
				+"&amount="+this.amount
				+"&mobileValidateCode="+this.mobileValidateCode
				+"&serialNoReq="+this.serialNoReq
			    +"&userName="+encode(this.userName)
				+"&signNo="+this.signNo
			    +"&mobile="+this.mobile
				+"&certNo="+this.certNo
			    +"&referceOrderId="+this.referceOrderId
				+"&payAmount="+this.payAmount				
				+"&clmID=" + this.clmID
				+"&marketID=" + this.marketID
				+"&baseInfo=" + this.baseInfo;

		return queryParamsStr;
	}
	
	@Override
	protected String initQueryParams() {
		// No query parameters; the card and payment data are carried only in the POST body.
		String queryParamsStr= "";
		return queryParamsStr;
	}

	protected PostBindPayNewServiceLinstener serviceLinstener;
	
	public void setPostBindPayNewServiceLinstener(
			PostBindPayNewServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	
	/**
	 * Start is called first, then Success with the parsed ResultViewModle, or Failure once retries
	 * are off or spent.
	 */
	public interface PostBindPayNewServiceLinstener{
		void Start(httptaskresult result);
		void Success(httptaskresult result, ResultViewModle resultViewModle);
		void Failure(httptaskresult result);
	}
	/**
	 * Public and read directly by initPostParams, so reassigning one alters the next body built.
	 */
	public  String usrId;      
	public  String amount;
	public  String mobileValidateCode;
	public  String serialNoReq;
	public  String userName;
	public  String signNo;
	public  String mobile;
	public  String certNo;
	public  String referceOrderId;
	public  String payAmount;
}
