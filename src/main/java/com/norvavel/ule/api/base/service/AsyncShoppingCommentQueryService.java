/*
 * Fetches the comments for one product from "/api/mobile/commentQuery.do" for the range given by
 * start and end. They are delivered, parsed as a CommentsViewModle, to a CommentQueryLinstener.
 * The constructor stores the product and range in public fields, which initPostParams encodes into
 * the body. Complete hands unparseable replies to Error, and Error retries through the task
 * handler until _count runs out, then reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CommentsViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingCommentQueryService  extends BaseAsyncService{
		
		private static final String TAG = "AsyncCommentQueryService";
		
		public static interface CommentQueryLinstener {
			void Start(httptaskresult e);
			
			void Success(httptaskresult taskResult, CommentsViewModle resultViewModle);
			
			void Failure(httptaskresult taskResult);
		}
		
		/**
		 * These fields are public and read only by initPostParams, so a caller can change the
		 * product or range after construction, and the values present at that point are posted.
		 */
		public String productId;
		public String start;
		public String end;
		
		protected CommentQueryLinstener serviceLinstener;
		
		public AsyncShoppingCommentQueryService(String baseUrl, AppInfo appInfo,
				UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
				String marketID, String baseInfo,
				String productId, String start, String end) {
			super("/api/mobile/commentQuery.do",baseUrl, appInfo, userInfo, deviceInfo, 
					clmID, marketID, baseInfo);
			this.productId =productId;
			this.start = start;
			this.end = end;
		}
		
		public void setCommentQueryLinstener(CommentQueryLinstener linstener) {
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
			// Only logged; the listener gets no progress notice.
			UleLog.debug(TAG, "Progress"); 
		}

		//请求失败回调
		@Override
		public void Error(httptaskresult e) {
			UleLog.debug(TAG, "Error");
			// A retry is scheduled after _delay milliseconds while retrying is on and _count is
			// positive; otherwise the failure goes to the listener.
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
			CommentsViewModle userData=null;
			UleLog.debug(TAG, "Complete");
			try {
				// A reply that is not a JSON string throws here, and the catch records the message
				// and routes the task to Error.
				String response = (String)e.Response;
				JSONObject json = new JSONObject(response);
				userData = new CommentsViewModle(json);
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
			// The product ID and range bounds are URL-encoded, followed by the inherited base
			// parameters.
			return 	 "productId="+encode(productId)+
					 "&start="+encode(start)+
					 "&end="+encode(end)+
				// 添加Base参数
				"&clmID="+clmID+"&marketID="+marketID+"&baseInfo="+baseInfo;
		}

		@Override
		protected String initQueryParams() {
			// All parameters travel in the POST body; the query string stays empty.
			return "";
		}

}
