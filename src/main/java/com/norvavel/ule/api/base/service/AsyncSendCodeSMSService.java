/*
 * Requests an SMS verification code for a bank account, posting the user id, account details, the
 * bank-reserved mobile number and the card type to /uleWalletWeb/sendCodeSMS/sendCodeSMS. The
 * constructor stores the seven values and sets isHttps_flag. When the body is needed,
 * initPostParams gathers the values through initPostParamsMap, and getEncodeParams URL-encodes
 * them as UTF-8 key=value pairs. Complete parses the reply into a ResultViewModle for the
 * listener's Success, a bad reply goes to Error, and Error retries after _delay while _count lasts
 * before calling Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncSendCodeSMSService extends BaseAsyncService{
	private static final String TAG = "AsyncSendCodeSMSService";
	protected SendCodeSMSServiceLinstener serviceLinstener;
	
	/* 发送短信验证码
	 * String usrOnlyid 	是	用户唯一标示
	 * String account_name 	是	银行账户
	 * String account_number 	是	户名用户姓名或企业名称
	 * String account_id 	是	证件类型
	 * String account_idNumber 	是	证件号码
	 * String account_mobile 	是	银行预留手机号
	 * String card_type 	是	卡类型
	 */
	public String usrOnlyid;
	/**
	 * These public fields are read when initPostParamsMap runs, so assigning them before the body
	 * is built changes the request.
	 */
	public String account_name;
	public String account_number;
	public String account_id;
	public String account_idNumber;
	public String account_mobile;
	public String card_type;

	/**
	 * 发送短信验证码
	 * @param String serverUrl  优乐付地址
	 * @param AppInfo appInfo  app信息
	 * @param UserInfo userInfo  用户信息
	 * @param DeviceInfo deviceInfo  设备信息
	 * @param String clmID  渠道号(如uledev)
	 * @param String marketID  市场id(默认01)
	 * @param String baseInfo  基本信息json字符串
	 * @param String usrOnlyid  用户唯一标示
	 * @param String account_name  银行账户
	 * @param String account_number  户名用户姓名或企业名称
	 * @param String account_id  证件类型
	 * @param String account_idNumber  证件号码
	 * @param String account_mobile  银行预留手机号
	 * @param String card_type  卡类型
	 */
	public AsyncSendCodeSMSService(String serverUrl, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,  
				 String clmID, String marketID, String baseInfo, String usrOnlyid, String account_name, 
				 String account_number, String account_id, String account_idNumber, String account_mobile, String card_type) {
		super("/uleWalletWeb/sendCodeSMS/sendCodeSMS", serverUrl, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		// This is set after super() so it overrides whatever value the base constructor left in
		// isHttps_flag.
		isHttps_flag = true;
		this.usrOnlyid = usrOnlyid;
		this.account_name = account_name;
		this.account_number = account_number;
		this.account_id = account_id;
		this.account_idNumber = account_idNumber;
		this.account_mobile = account_mobile;
		this.card_type = card_type;
	}

	/**   
	 * 设置监听事件   
	 * @param l 
	 */   
	public void setSendCodeSMSServiceLinstener(SendCodeSMSServiceLinstener l) {  
		this.serviceLinstener = l;  
	} 
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// One retry is used per error; with _count at 0 or retrying off, the failure goes to the
		// listener at once.
		if (_retryAble && _count>0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					try {
						Handler httpTaskHandler = getHttpTaskHandler();
						// 2046: 重新执行请求
						httpTaskHandler.sendMessage(httpTaskHandler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Cancel in finally frees the timer thread even if getting the handler or
						// sending throws.
						timer.cancel();
					}
				}
			}, _delay);
			
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		ResultViewModle returndata;
		try {
			String response = (String) result.Response;
			JSONObject jsonObj = new JSONObject(response);
			returndata = new ResultViewModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text is stored before Error runs, so the final Failure carries the
			// parse error.
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, returndata);
		}
	}

	@Override
	protected String initPostParams() {
		// Only the seven map entries are sent; clmID, marketID and baseInfo are not added to this
		// body.
		return getEncodeParams(initPostParamsMap(), "UTF-8");
	}
	
	protected Map<String, String> initPostParamsMap(){
		// HashMap keeps no order, so the fields reach the body in its iteration order, not in the
		// order of these puts. Each key here is distinct, so nothing is overwritten.
		Map<String, String> map = new HashMap<String, String>();
		map.put("usrOnlyid", usrOnlyid);
		map.put("account_name", account_name);
		map.put("account_number", account_number);
		map.put("account_id", account_id);
		map.put("account_idNumber", account_idNumber);
		map.put("account_mobile", account_mobile);
		map.put("card_type", card_type);
		return map;
	}
	
	protected String getEncodeParams(Map<String,String> params, String charset) {
		// Each entry is appended as the encoded key, '=', the encoded value and '&', with a null
		// key or value written as empty. For example, card_type=null and account_name="A B" give
		// card_type=&account_name=A+B, in map order, once the last '&' is cut.
		StringBuilder sb = new StringBuilder();
		try {
			Iterator<Entry<String, String>> iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Entry<String, String> entry = iter.next();
				sb.append(
						URLEncoder.encode(entry.getKey() == null ? "" : entry.getKey(), charset));
				sb.append('=');
				sb.append(URLEncoder.encode( entry.getValue() == null ? "" : entry.getValue(), charset));
				sb.append('&');
			}
			String r =  sb.toString();
			// An empty map leaves no text, and cutting one character from it would throw, so "" is
			// returned directly.
			if(r.equals("")){
				return "";
			} else {
				// 去掉末尾多余的'&'
				return r.substring(0, r.length()-1);
			}
		} catch (UnsupportedEncodingException e) {
			// This is reached only for an unknown charset name. UTF-8, which initPostParams
			// passes, is required on every Java platform, so that call never lands here.
			throw new RuntimeException("Encoding not supported: " + charset, e);
		}
	}
			

	@Override
	protected String initQueryParams() {
		// No query string is added; every value travels in the encoded body.
		String param = "";
		return param;
	}
	
	//发送短信验证码,监听器
	public interface SendCodeSMSServiceLinstener {
        public void Start(httptaskresult result);
        public void Success(httptaskresult result , ResultViewModle returndata);
        public void Failure(httptaskresult result);
    }

}
