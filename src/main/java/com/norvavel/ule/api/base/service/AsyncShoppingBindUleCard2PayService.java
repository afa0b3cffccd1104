/*
 * Posts a payment request to the path in ConstData.API_URL_UleBindCard2Pay with the user ID, order
 * ID, payment password, a signature and its type, a reference order ID and an amount. The reply is
 * parsed as a BindUleCardResult and passed to a BindUleCardResultServiceLinstener. Unlike the
 * sibling services, it turns on the inherited isHttps flag. The static buildSignParam assembles a
 * plain string from order ID, password and user ID for callers to use separately. Start, Error and
 * Complete follow the same parse-or-retry flow as the other services.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.BindUleCardResult;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingBindUleCard2PayService  extends BaseAsyncService{

	private static final String TAG = "AsyncShoppingBindUleCard2PayService";
	
	public static interface BindUleCardResultServiceLinstener {
		void Start(httptaskresult e);
		
		void Success(httptaskresult taskResult,BindUleCardResult newBindCard);
		
		void Failure(httptaskresult taskResult);
	}
	
	private String escOrderid;
	private String payPwd;
	private String sign;
	private String signType;
	private String referceOrderId;
	private String payAmount;
	protected BindUleCardResultServiceLinstener serviceLinstener;
	private String _userId;
	
	public AsyncShoppingBindUleCard2PayService(String baseUrl, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo,
			String escOrderid,String payPwd,String sign,String signType,
			String referceOrderId,String payAmount) {
		super(ConstData.API_URL_UleBindCard2Pay,baseUrl, appInfo, userInfo, deviceInfo, 
				clmID, marketID, baseInfo);
		this.escOrderid = escOrderid;
		// The user ID is copied from userInfo here, so a null userInfo throws during construction,
		// and later reassigning userInfo.userID does not change what is posted.
		this._userId = userInfo.userID;
		this.payPwd = payPwd;
		this.sign = sign;
		this.signType = signType;
		this.referceOrderId = referceOrderId;
		this.payAmount = payAmount;
		// Sets the inherited isHttps flag; it can only be assigned after super has returned.
		isHttps = true;
	}
	
	public void setOnBindUleCardResultServiceLinstener(BindUleCardResultServiceLinstener linstener) {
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
		// One retry per unit of _count; Failure reaches the listener only when no retry is
		// scheduled.
		if (_retryAble&&_count > 0) { 
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancels the timer so its thread ends after this single run.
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
		BindUleCardResult userData=null;
		UleLog.debug(TAG, "Complete");
		try {
			// Parsing errors, including a Response that is not a String, are turned into an Error
			// call carrying the exception message.
			String response = (String)e.Response;
			JSONObject json = new JSONObject(response);
			userData = new BindUleCardResult(json);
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
		// The encoded body starts with userID, while buildSignParam puts escOrderId first. The two
		// strings use different orders and serve different purposes.
		return 	 "userID="+encode(_userId)+
				 "&escOrderId="+encode(escOrderid)+
				 "&payPwd="+encode(payPwd)+
				 "&sign="+encode(sign)+
				 "&signType="+encode(signType)+
				 "&referceOrderId="+encode(referceOrderId)+
				 "&payAmount="+encode(payAmount)+
			// 添加Base参数
			"&clmID="+clmID+"&marketID="+marketID+"&baseInfo="+baseInfo;
	}

	/**
	 * Joins the three values in a fixed order without encoding. For example, "E1", "p1" and "u9"
	 * give "escOrderId=E1&payPwd=p1&userID=u9", and a null argument appears as the text "null".
	 */
	public static String buildSignParam(String escOrderId,String payPwd,String userId){
		String paramStr = "escOrderId="+escOrderId;
		paramStr=paramStr+"&payPwd="+payPwd;
		paramStr=paramStr+"&userID="+userId;
		return paramStr;
	}
	
	@Override
	protected String initQueryParams() {
		// All parameters travel in the POST body; the query string is empty.
		return "";
	}

}
