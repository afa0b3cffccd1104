/*
 * Sends a sign-submit request for an account holder to "/uleWalletWeb/sendCodeSMS/signSubmit". The
 * body carries the holder's name, account number, ID number, mobile and validation code, plus
 * three fixed values. The constructor stores the caller's values, and initPostParams turns
 * initPostParamsMap into a URL-encoded form body through getEncodeParams. Complete parses the
 * reply into a ResultViewModle and hands it to the SignSubmitServiceListener. Error either
 * schedules a retry message on the HTTP handler while _count is above zero, or reports Failure.
 * The listener must be set before a callback fires, or that callback is only logged.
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncSignSubmitService extends BaseAsyncService {
	private static final String TAG="AsyncSignSubmitService";
	private String usrOnlyid = "";
	private String account_name = "";
	private String account_number = "";
	/**
	 * account_id, card_type and bank_code have no constructor parameter or setter, so every
	 * request sends "1", "D" and "psbc" as they stand.
	 */
	private String account_id = "1";
	/**
	 * This field is public as well as having a setter. While it is null, every callback only logs.
	 */
	public SignSubmitServiceListener serviceLinstener;
	private String account_idNumber = "";
	private String account_mobile = "";
	private String card_type = "D";
	private String account_validatecode = "";
	private String bank_code = "psbc";

	public AsyncSignSubmitService(
			String baseUrl, 
			AppInfo appInf, 
			UserInfo userinfo, 
			DeviceInfo device,
			String versionName, 
			String clmID, 
			String marketID,
			String usrOnlyid,
			String account_name,
			String account_number,
			String account_idNumber,
			String account_mobile,
			String account_validatecode
			){
		super("/uleWalletWeb/sendCodeSMS/signSubmit", 
				baseUrl, 
				appInf, 
				userinfo, 
				device, 
				versionName,
				clmID, 
				marketID);
		// Both HTTPS flags inherited from the base class are set after super returns, so they
		// replace any value the base constructor gave them.
		isHttps_flag = true;
		isHttps = true;
		this.usrOnlyid = usrOnlyid;
		this.account_name = account_name;
		this.account_number = account_number;
		this.account_idNumber = account_idNumber;
		this.account_mobile = account_mobile;
		this.account_validatecode = account_validatecode;
	}

	@Override
	public void Error(httptaskresult result) {
		
		UleLog.debug(TAG, "Error");
		// Each error uses up one of _count. For example, with _count at 2 the first two errors
		// schedule retries and the third reaches Failure. With retrying off, the first error goes
		// straight to Failure.
		if (this._retryAble && this._count>0){
			this._count--;
			// retry the request after the configured delay
			final Timer t = new Timer();  
			t.schedule(new TimerTask()  
	        {  
	            @Override  
	            public void run()  
	            {  
	            	try	{
	            		Handler httpHandler = AsyncSignSubmitService.this.getHttpTaskHandler();
	            		httpHandler.sendMessage(httpHandler.obtainMessage(TASK_RETY_MSG));
	            	}catch(Exception ex){
	            		ex.printStackTrace();
	            	}finally{
	            		t.cancel();
	            	}
	            }  
	        }, this._delay);
		}else
		{
			if (this.serviceLinstener!=null)
				this.serviceLinstener.Failure(result);		
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (this.serviceLinstener!=null)
			this.serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		 
		ResultViewModle resultModle = null;
		try {
			// A Response that is not a String, or not valid JSON, throws here. Its message goes
			// into result.Message and the result goes through Error, so a bad body uses up a retry
			// just as a request error does.
			String responseBody = (String)result.Response;
			JSONObject jsonObj = new JSONObject(responseBody);
			resultModle = new ResultViewModle(jsonObj);
		} catch (Exception e) {
			UleLog.excaption(e);
			result.Message = e.getMessage();
			this.Error(result);
	    	return;
		}
		
		if (this.serviceLinstener!=null)
			this.serviceLinstener.Success(result, resultModle);
	}


	@Override
	protected String initPostParams() {
		Map<String,String> mapBase = initPostParamsMap();
		return getEncodeParams(mapBase,"UTF-8");
	}
	
	/**
	 * This method is protected and separate from initPostParams, so a subclass can add or replace
	 * pairs before they are encoded.
	 */
	protected Map<String, String> initPostParamsMap() {
		Map<String,String> mapBase = new HashMap<String,String>();
		mapBase.put("usrOnlyid", usrOnlyid);
		mapBase.put("account_name", account_name);
		mapBase.put("account_number", account_number);
		mapBase.put("account_id", account_id);
		mapBase.put("account_idNumber", account_idNumber);
		mapBase.put("account_mobile", account_mobile);
		mapBase.put("card_type", card_type);
		mapBase.put("account_validatecode", account_validatecode);
		mapBase.put("bank_code", bank_code);
		return mapBase;
	}
	
	/**
	 * 获取编码后的参数列表
	 * @param params 获取编码后的参数
	 * @param charset 编码
	 * @return 编码后的参数串
	 */
    protected String getEncodeParams(
            Map<String, String> params, String charset)	{
	    StringBuilder builder = new StringBuilder();
	    try {
	        // HashMap keeps no fixed order, so the order of the pairs in the body may differ from
	        // the order of the put calls.
	        for (Map.Entry<String, String> entry : params.entrySet()) {
	        	// A null key or value is encoded as empty text, so it becomes "key=". URLEncoder
	        	// turns a space into "+" and escapes '&' and '='.
	        	builder.append(URLEncoder.encode(
	        			entry.getKey() == null ? "" : entry.getKey(), charset));
	            builder.append('=');
	            builder.append(URLEncoder.encode(
	                    entry.getValue() == null ? "" : entry.getValue(), charset));
	            builder.append('&');
	        }
	        // Every pair ends in '&', so the last character is dropped. For example,
	        // {"bank_code":"psbc"} gives "bank_code=psbc&", which becomes "bank_code=psbc". An
	        // empty map gives "".
	        return ((builder.toString().equals("")) ? "" : builder.toString().substring(
	        		0, builder.toString().length() - 1));
	    } catch (UnsupportedEncodingException uee) {
	        // Every Java platform must support UTF-8, so the charset passed by initPostParams does
	        // not reach this branch.
	        throw new RuntimeException("Encoding not supported: " + charset, uee);
	    }
	}
	
	public void setSignSubmitServiceListener(SignSubmitServiceListener la) {
		this.serviceLinstener = la;
	}
	
	
	@Override
	protected String initQueryParams() {
		return "";
	}
	
	

	/**
	 * Success receives the parsed model. Failure is called only once retries are used up or turned
	 * off.
	 */
	public interface SignSubmitServiceListener {
		public void Start(httptaskresult result); 
		public void Success(httptaskresult result, ResultViewModle resultModle); 
		public void Failure(httptaskresult result); 
	}
	

}
