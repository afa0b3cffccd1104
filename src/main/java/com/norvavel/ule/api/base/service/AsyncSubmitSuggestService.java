/*
 * Sends user feedback by posting to "/api/user/suggest.do". The post carries the user's id, name,
 * email, mobile, project and module ids, a question description and a subject. Two constructors
 * build the same request; the deprecated one leaves subject as an empty string. initPostParams
 * builds the body from the public fields when it is called, so changes made after construction are
 * still sent. As in the sibling services, Complete parses the JSON reply into a ResultViewModle
 * for Success, and Error retries with a delay while _count lasts before reporting Failure.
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

public class AsyncSubmitSuggestService extends BaseAsyncService {
	private static final String TAG="AsyncSubmitSuggestService";
	/**
	 * This is null until setSubmitSuggestServiceLinstener is called. While it is null, callbacks
	 * only log.
	 */
	protected SubmitSuggestServiceLinstener serviceLinstener;
	/**
	 * 用户ID
	 */
    public String userID;
    
    /**
     * 用户姓名
     */
    public String userName;
    
    /**
     * 用户邮箱
     */
    public String userEmail;
    
    /**
     * 手机号
     */    
    public String mobileNumber;
    
    /**
     * projectId is sent without URL encoding, unlike the user-entered fields.
     */
    public String projectId;
    
    /**
     * 模块类型
     */
    public String moduleId;
    
    /**
     * 问题描述
     */
    public String questionInfo;
    
    /**
     * subject is the last pair in the body and is passed through encode. The deprecated
     * constructor sets it to "" instead of leaving it null.
     */
    public String subject;
	
    /**
     * This constructor takes no subject argument. It differs from the other constructor only in
     * setting subject to "".
     */
    @Deprecated
	public AsyncSubmitSuggestService(
			String baseUrl,
			AppInfo appInf,
			UserInfo userinfo, 
			DeviceInfo device,
			String versionName, 
			String clmID,
			String marketID,
			String userID,
			String userName,
			String userEmail,
			String mobileNumber,
			String projectId,
			String moduleId,
			String questionInfo
			){
		super("/api/user/suggest.do",
				baseUrl,
				appInf,
				userinfo,
				device,
				versionName, 
				clmID, 
				marketID 
				);
		
		this.userID = userID;
		this.userName = userName;
		this.userEmail = userEmail;
		this.mobileNumber = mobileNumber;
		this.projectId = projectId;
		this.moduleId = moduleId;
		this.questionInfo = questionInfo;
		this.subject="";
	}
	
	public AsyncSubmitSuggestService(
			String baseUrl,
			AppInfo appInf,
			UserInfo userinfo, 
			DeviceInfo device,
			String versionName, 
			String clmID,
			String marketID,
			String userID,
			String userName,
			String userEmail,
			String mobileNumber,
			String projectId,
			String moduleId,
			String questionInfo,
			String subject
			){
		super("/api/user/suggest.do",
				baseUrl,
				appInf,
				userinfo,
				device,
				versionName, 
				clmID, 
				marketID 
				);
		
		this.userID = userID;
		this.userName = userName;
		this.userEmail = userEmail;
		this.mobileNumber = mobileNumber;
		this.projectId = projectId;
		this.moduleId = moduleId;
		this.questionInfo = questionInfo;
		this.subject=subject;
	}
	
	public void setSubmitSuggestServiceLinstener(SubmitSuggestServiceLinstener la) {
		this.serviceLinstener = la;
	}
	
	@Override
	public void Error(httptaskresult result) {
		
		UleLog.debug(TAG, "Error");
		
		// Each error takes one from _count. When _count is used up, or retrying is off, the
		// listener's Failure gets the result.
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
	            		// Cancelling the timer from inside its own task does not stop this run,
	            		// but it ends the timer thread once the run returns. Because the call
	            		// comes first, that happens even if the handler lookup throws.
	            		t.cancel();
	            		Handler httpHandler = AsyncSubmitSuggestService.this.getHttpTaskHandler();
	            		httpHandler.sendMessage(httpHandler.obtainMessage(TASK_RETY_MSG));
	            	}catch(Exception ex){
	            		ex.printStackTrace();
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
			// A cast or JSON error is sent to Error with the exception message in result.Message,
			// so an unreadable reply is handled like a request error.
			String responseBody = (String)result.Response;
			JSONObject jsonObj = new JSONObject(responseBody);
			resultModle = new ResultViewModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
	    	return;
		}
		
		if (this.serviceLinstener!=null)
			this.serviceLinstener.Success(result, resultModle);

	}

	@Override
	protected String initPostParams() {
		// User-entered values are URL-encoded, other values are appended as they stand, and a null
		// field appears as "null". subject is always the last pair.
		return "userID="+userID+
				"&userName="+encode(userName)+
				"&userEmail="+encode(userEmail)+
				"&mobileNumber="+encode(mobileNumber)+
				"&projectId="+projectId+
				"&moduleId="+moduleId+
				"&questionInfo="+encode(questionInfo)+
				"&clmID="+clmID+
				"&marketID="+marketID+
				"&baseInfo="+baseInfo+
				"&subject="+encode(subject);
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	/**
	 * Failure is called only after retries are used up or turned off. Success receives the parsed
	 * model.
	 */
	public interface SubmitSuggestServiceLinstener {
		public void Start(httptaskresult result); 
		public void Success(httptaskresult result, ResultViewModle resultModle); 
		public void Failure(httptaskresult result); 
	}
	

}
