/*
 * Posts a product comment to "/api/mobile/commentAdd.do" and passes the outcome to an
 * AddCommentLinstener. The CommentInfo given to the constructor becomes the form body in
 * initPostParams. The inherited task then drives Start, Error and Complete on this object.
 * Complete parses the reply into a ResultViewModle or hands a parse failure to Error. Error either
 * schedules a retry or reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CommentInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingAddCommentService  extends BaseAsyncService{

	private static final String TAG = "AsyncAddCommentService";
	
	public static interface AddCommentLinstener {
		void Start(httptaskresult e);
		
		void Success(httptaskresult taskResult, ResultViewModle resultViewModle);
		
		void Failure(httptaskresult taskResult);
	}
	
	/**
	 * Must be non-null by the time initPostParams runs, since every comment field of the body is
	 * read from it.
	 */
	private CommentInfo _commentInfo;
	protected AddCommentLinstener serviceLinstener;
	
	public AsyncShoppingAddCommentService(String baseUrl, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo,CommentInfo info) {
		super("/api/mobile/commentAdd.do",baseUrl, appInfo, userInfo, deviceInfo, 
				clmID, marketID, baseInfo);
		_commentInfo=info;
	}
	
	public void setAddCommentLinstener(AddCommentLinstener linstener) {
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
		// Progress is only logged; the listener interface has no progress callback.
		UleLog.debug(TAG, "Progress"); 
	}

	//请求失败回调
	@Override
	public void Error(httptaskresult e) {
		UleLog.debug(TAG, "Error");
		// While the retry budget lasts the listener hears nothing about the error; Failure comes
		// only once _count reaches zero or retrying is off.
		if (_retryAble&&_count > 0) { 
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					try
					{
						// The retry is posted as TASK_RETY_MSG to the task's handler, so the
						// request reruns on that handler's thread rather than the timer thread; if
						// this throws, the trace is printed and that retry is lost.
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
		ResultViewModle userData=null;
		UleLog.debug(TAG, "Complete");
		try {
			String response = (String)e.Response;
			JSONObject json = new JSONObject(response);
			userData = new ResultViewModle(json);
		} catch (Exception e1) {
			e1.printStackTrace();
			// The parse error text replaces the task message, so Failure carries it if no retry
			// follows.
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
		// The base parameters follow the encoded comment fields and are taken from the inherited
		// clmID, marketID and baseInfo.
		return 	 "productId="+encode(_commentInfo.productId)+
				 "&productName="+encode(_commentInfo.productName)+
				 "&usrId="+encode(_commentInfo.usrId)+
				 "&usrName="+encode(_commentInfo.usrName)+
				 "&content="+encode(_commentInfo.content)+
				 "&deliveryOrderId="+encode(_commentInfo.deliveryOrderId)+
				 "&productQuality="+encode(_commentInfo.productQuality)+
				 "&serviceQuality="+encode(_commentInfo.serviceQuality)+
				 "&logisticsQuality="+encode(_commentInfo.logisticsQuality)+
				 "&commentSource="+encode(_commentInfo.commentSource)+
			// 添加Base参数
			"&clmID="+clmID+"&marketID="+marketID+"&baseInfo="+baseInfo;
	}

	@Override
	protected String initQueryParams() {
		// No query string is added; every parameter travels in the POST body.
		return "";
	}

}
