/*
 * Requests a verification code for a bank-card payment by POSTing user, order, card, channel and
 * amount fields to /api/payment/getCodeForPayByBankCardNew.do. BaseAsyncService drives the
 * callbacks. Complete parses the JSON reply into a BindPayCodeViewNewModle for the listener's
 * Success, and a parse failure is routed into Error. Error retries through a delayed handler
 * message while the inherited counter allows; otherwise it reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.BindPayCodeViewNewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

//http://server/api/payment/getCodeForPayByBankCardNew.do
public class  AsyncShoppingPostPayCodeNewService extends  BaseAsyncService{
	private static final String TAG = "AsyncShoppingPostPayCodeNewService";
	public AsyncShoppingPostPayCodeNewService(String server,
			AppInfo appinfo, UserInfo userinfo, DeviceInfo deviceinfo,
			String clmID, String marketID,String baseInfo,String usrId,String escOrderId,
			String cardId,String channel,String referceOrderId,String payAmount) {
		// The six request values are stored as given; referceOrderId and payAmount are private,
		// while the other four are public.
		super("/api/payment/getCodeForPayByBankCardNew.do", server, appinfo, userinfo, deviceinfo, clmID, marketID,baseInfo);
		this.usrId=usrId;
		this.escOrderId=escOrderId;
		this.cardId=cardId;
		this.channel=channel;
		this.referceOrderId=referceOrderId;
		this.payAmount=payAmount;
	}
	
	@Override
	/**
	 * 请求失败调用方法
	 */
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		
		// One retry is allowed per remaining unit of _count. At zero, or with retries off, the
		// listener gets Failure with the current result.
		if (_retryAble && _count > 0) {
			_count--;			
			// The one-shot timer is cancelled in finally, so its thread is stopped whether or not
			// getting the handler or posting the message throws.
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// Posting TASK_RETY_MSG lets the handler restart the request; an exception
						// is only printed, and no Failure follows.
						Handler handler = getHttpTaskHandler();
						//通知Handler重新发起请求
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex){
						ex.printStackTrace();
					} finally {
						t.cancel();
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
		// Assigned only after a successful parse, so Success never receives null from here.
		BindPayCodeViewNewModle  codeNewModle= null;
		try {
			//响应字符串
			String json = (String) result.Response;
			//json转对象
			JSONObject jsonobj = new JSONObject(json);
			codeNewModle = new BindPayCodeViewNewModle(jsonobj);
			
		} catch(Exception exp){
			// A bad or non-String response becomes an Error with the exception text as its
			// message, and it spends a retry if one is left.
			exp.printStackTrace();
			result.Message = exp.getMessage();
			this.Error(result);
			
			return;
		}
		
		if (this.serviceLinstener != null) {
			this.serviceLinstener.Success(result, codeNewModle);
		}
	}
	
	@Override
	protected String initPostParams() {
		
		// Values are joined as stored, without encode, and the inherited clmID, marketID and
		// baseInfo are appended last.
		String queryParamsStr = "usrId="+this.usrId
				+"&escOrderId="+this.escOrderId
				+"&cardId="+this.cardId
			    +"&channel="+this.channel
				+"&referceOrderId="+this.referceOrderId
			    +"&payAmount="+this.payAmount				
				+"&clmID=" + this.clmID
				+"&marketID=" + this.marketID
				+"&baseInfo=" + this.baseInfo;

		return queryParamsStr;
	}
	
	@Override
	protected String initQueryParams() {
		// No query parameters; every field goes in the body.
		String queryParamsStr= "";
		return queryParamsStr;
	}

	protected PostPayCodeNewServiceLinstener serviceLinstener;
	
	public void setPostPayCodeNewServiceLinstener(
			PostPayCodeNewServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	
	/**
	 * Start is called on send, then Success with the code model, or Failure once no retry remains.
	 */
	public interface PostPayCodeNewServiceLinstener{
		void Start(httptaskresult result);
		void Success(httptaskresult result, BindPayCodeViewNewModle codeViewNewModle);
		void Failure(httptaskresult result);
	}
	public  String usrId;           
	public  String escOrderId;
	public  String cardId;
	public  String channel;
	private String referceOrderId;
	private String payAmount;
}
