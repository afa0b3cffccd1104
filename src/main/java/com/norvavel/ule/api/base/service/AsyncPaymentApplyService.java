/*
 * Submits a wallet payment application as a form-encoded POST and reports the outcome to a
 * PaymentApplyServiceLinstener. initPostParamsMap puts the ten stored fields into a map, and
 * getEncodeParams turns that map into a UTF-8 body. Start goes straight to the listener, and
 * Complete parses the JSON reply into a PaymentApplyModle for Success. Error resends while _count
 * lasts and then reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PaymentApplyModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncPaymentApplyService extends BaseAsyncService {
	private final static String TAG ="AsyncPaymentApplyService";
	/**
	 * Null until the setter runs; callbacks check for null, so earlier events are dropped.
	 */
	protected PaymentApplyServiceLinstener serviceLinstener ;
	
	public String usrOnlyid;
	public String activeType;
	public String type;
	public String loginPwd;
	public String checkCode;
	public String cardNo;
	public String idcardNo;
	public String usrName;
	public String mobilenumber;
	public String deviceNo;
	
	public AsyncPaymentApplyService(String URLPrex, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo, String deviceNo,
			String usrOnlyid, String activeType, String type, String loginPwd,
			String checkCode, String cardNo, String idcardNo, String usrName,
			String mobilenumber) {
		super("/uleWalletWeb/paymentApply/paymentApply", URLPrex, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		isHttps_flag = true;
		
		this.usrOnlyid = usrOnlyid;
		this.activeType = activeType;
		this.type = type;
		this.loginPwd = loginPwd;
		this.checkCode = checkCode;
		this.cardNo = cardNo;
		this.idcardNo = idcardNo;
		this.usrName = usrName;
		this.mobilenumber = mobilenumber;
		this.deviceNo = deviceNo;
	}

	public void setPaymentApplyServiceLinstener(PaymentApplyServiceLinstener linstener) {
		this.serviceLinstener = linstener;
	}

	@Override
	public void Error(httptaskresult state) {
		UleLog.debug(TAG, "Error");
		// Each error with _retryAble set and _count above zero costs one retry and schedules a
		// resend after _delay milliseconds. Once _count reaches zero the listener gets Failure.
		if (_retryAble && _count > 0) {
			_count--;
			// 重试
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling before the send does not stop the running task; it only ends the
					// timer's thread so it does not outlive this one-shot task.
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
		PaymentApplyModle result;
		try {
			// Any failure to cast or parse the reply is routed to Error with the exception message
			// in state.Message, so it is retried like a failed request.
			String json = (String) state.Response;
			JSONObject jobj = new JSONObject(json);
			result=new PaymentApplyModle(jobj);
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
		return getEncodeParams(initPostParamsMap(), "UTF-8");
	}
	
	 protected Map<String,String> initPostParamsMap(){
         // A HashMap gives no fixed order, so the fields can appear in the body in any order. Null
         // values are kept here and become empty strings when encoded.
         Map<String,String> map = new HashMap<String,String>();
         
         map.put("usrOnlyid",usrOnlyid);
 		map.put("activeType",activeType);
 		map.put("type",type);
 		map.put("loginPwd",loginPwd);
 		map.put("checkCode",checkCode);
 		map.put("cardNo",cardNo);
 		map.put("idcardNo",idcardNo);
 		map.put("usrName",usrName);
 		map.put("mobilenumber",mobilenumber);
 		map.put("deviceNo",deviceNo);
         return map;
     }
     
     protected String getEncodeParams(Map<String, String> params, String paramsEncoding) {
         StringBuilder sb = new StringBuilder();
         try {
             for (Map.Entry<String, String> entry : params.entrySet()) {
                 // Null keys and values encode as empty text. URLEncoder turns a space into + and
                 // a non-ASCII character into its UTF-8 percent bytes, so usrName=Ann Lee becomes
                 // usrName=Ann+Lee.
                 sb.append(URLEncoder.encode(entry.getKey() == null ? "" : entry.getKey(), paramsEncoding));
                 sb.append('=');
                 sb.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), paramsEncoding));
                 sb.append('&');
             }
             // Drops the trailing ampersand the loop leaves; an empty map gives an empty string.
             String result = sb.toString().equals("") ? "" : sb.toString().substring(0, sb.toString().length() - 1);
             
             return result;
         } catch (UnsupportedEncodingException uee) {
             // Only an encoding name the platform does not know reaches here; UTF-8, as passed by
             // initPostParams, is always supported.
             throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
         }
     }

	@Override
	protected String initQueryParams() {
		return "";
	}
	
	public interface PaymentApplyServiceLinstener{
		public void Start(httptaskresult state);
		public void Success(httptaskresult state, PaymentApplyModle result);
		public void Failure(httptaskresult state);
	}
}
