/*
 * Posts a user's name, mobile number, certificate number, sign number, channel and order details
 * to "/api/payment/getCodeForBindBankCardNew.do". The reply is parsed as a BindPayCodeViewNewModle
 * and handed to a BindPayCodeNewServiceLinstener. The constructor stores every value in fields,
 * and initPostParams reads them to build the form body. The inherited task then calls Start, Error
 * and Complete. A parse failure in Complete goes to Error, which retries on a timer while the
 * budget lasts before reporting Failure.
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

public class AsyncShoppingBindPayCodeNewService  extends BaseAsyncService{

	private static final String TAG = "AsyncShoppingBindPayCodeNewService";
	
	public static interface BindPayCodeNewServiceLinstener {
		void Start(httptaskresult e);
		
		void Success(httptaskresult taskResult,BindPayCodeViewNewModle newBindCard);
		
		void Failure(httptaskresult taskResult);
	}
	
	/**
	 * referceOrderId and payAmount are private and set only by the constructor, unlike the public
	 * fields below, which a caller may reassign before the body is built.
	 */
	private String referceOrderId;
	private String payAmount;
	public String escOrderId;
	public String signNo;
	public String mobile;
	public String certNo;
	public String channel;
	public String usrId;
	public String userName;
	protected BindPayCodeNewServiceLinstener serviceLinstener;
	
	/**
	 * The argument order differs from the field order: usrId comes right after baseInfo, and
	 * referceOrderId and payAmount come last. Positional calls must follow this signature.
	 */
	public AsyncShoppingBindPayCodeNewService(String baseUrl, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo,String usrId, String escOrderId,
			String userName, String signNo, String mobile,String certNo, String channel,
			String referceOrderId,String payAmount) {
		super("/api/payment/getCodeForBindBankCardNew.do",baseUrl, appInfo, userInfo, deviceInfo, 
				clmID, marketID, baseInfo);
		this.usrId = usrId;
		this.escOrderId = escOrderId;
		this.userName = userName;
		this.signNo = signNo;
		this.mobile = mobile;
		this.certNo = certNo;
		this.channel = channel;
		this.referceOrderId = referceOrderId;
		this.payAmount = payAmount;
	}
	
	public void setBindPayCodeNewServiceLinstener(BindPayCodeNewServiceLinstener linstener) {
		serviceLinstener = linstener;
	}
	
	//请求开始回调
	@Override
	public void Start(httptaskresult e) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(e);
		}
	}

	//请求进行回调()
	@Override
	public void Progress(httptaskresult e) {
		UleLog.debug(TAG, "Progress"); 
	}

	//请求失败回调
	@Override
	public void Error(httptaskresult e) {
		UleLog.debug(TAG, "Error");
		// With retrying on and _count above zero, the failure waits _delay milliseconds on a new
		// Timer and then asks the task handler to rerun. With _count at 0 or retrying off, the
		// listener's Failure runs at once.
		if (_retryAble&&_count > 0) { 
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					try
					{
						Handler handler = getHttpTaskHandler();
						// message code that makes the task run again
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}, _delay); 
		} else if (serviceLinstener != null) {
			serviceLinstener.Failure(e);
		}
	}

	//请求完成回调()
	@Override
	public void Complete(httptaskresult e) {
		BindPayCodeViewNewModle userData=null;
		UleLog.debug(TAG, "Complete");
		try {
			String response = (String)e.Response;
			JSONObject json = new JSONObject(response);
			// An exception thrown by the BindPayCodeViewNewModle constructor while reading the
			// JSON also lands in the catch and goes through Error.
			userData = new BindPayCodeViewNewModle(json);
		} catch (Exception e1) {
			e1.printStackTrace();
			e.Message=e1.getMessage();
			this.Error(e);
			return;
		}
		if (serviceLinstener != null) { 
			serviceLinstener.Success(e,userData);
		} 

	}

	@Override
	protected String initPostParams() {
		// Nine encoded request fields come first, followed by the three base parameters from the
		// inherited fields.
		return 	 "usrId="+encode(usrId)+
				 "&userName="+encode(userName)+
				 "&mobile="+encode(mobile)+
				 "&certNo="+encode(certNo)+
				 "&signNo="+encode(signNo)+
				 "&escOrderId="+encode(escOrderId)+
				 "&channel="+encode(channel)+
				 "&referceOrderId="+encode(referceOrderId)+
				 "&payAmount="+encode(payAmount)+
			// 添加Base参数
			"&clmID="+clmID+"&marketID="+marketID+"&baseInfo="+baseInfo;
	}

	@Override
	protected String initQueryParams() {
		// Returns an empty string, so nothing is added to the URL.
		return "";
	}

}
