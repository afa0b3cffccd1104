/*
 * Sends a quick-pre-pay request for a user, an escOrderId and a channel, and reports the outcome
 * to one QuickPrePayServiceLinstener. A successful response is parsed from JSON into a
 * QuickPreViewModle and passed to Success. Parse failures join network errors in Error. Error
 * either schedules TASK_RETY_MSG on the base handler after _delay milliseconds, spending one unit
 * of _count, or calls Failure once no retry is taken.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.QuickPreViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncQuickPrePayService extends BaseAsyncService
{
	private static final String TAG = "AsyncQuickPrePayService";

	/**
	 * Defaults to null; start, success and failure events are silently skipped until a listener is
	 * set.
	 */
	protected QuickPrePayServiceLinstener serviceLinstener =  null;
	
	// parameters
	public String userID;
	public String escOrderId;
	public String channel;

	public AsyncQuickPrePayService(String serverUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID_, String marketID_, String baseInfo_,
			String userID_,String escOrderId_,String channel_) {
		
		super("/api/payment/quickPrePay.do", serverUrl, appInfo, userInfo,
				deviceInfo, clmID_, marketID_, baseInfo_);
		
		this.userID = userID_;
		this.escOrderId = escOrderId_;
		this.channel = channel_;
	}

	public void setQuickPrePayServiceLinstener(
			QuickPrePayServiceLinstener serviceLinstener)
	{
		this.serviceLinstener = serviceLinstener;
	}

	@Override
	public void Start(httptaskresult result)
	{
		UleLog.debug(TAG, "Start");

		if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result)
	{
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result)
	{
		UleLog.debug(TAG, "Error");

		// Retrying needs both _retryAble and a positive _count; each retry lowers _count by one,
		// so once it reaches 0 the next error goes straight to Failure.
		if (_retryAble && _count > 0)
		{
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					try
					{
						Handler mHandler = getHttpTaskHandler();
						mHandler.sendMessage(mHandler
								.obtainMessage(TASK_RETY_MSG));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						// In the finally block, so the one-shot Timer is stopped and its thread
						// can end even when getting the handler or sending the message throws.
						timer.cancel();
					}
				}

			}, _delay);
		}
		else if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result)
	{
		UleLog.debug(TAG, "Complete");
		QuickPreViewModle viewModle = null;
		try
		{
			String jsString = (String) result.Response;
			JSONObject jsobject = new JSONObject(jsString);
			viewModle = new QuickPreViewModle(jsobject);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			result.Message = e.getMessage();
			// The exception text is copied into result.Message before Error runs, so a listener
			// that gets Failure here can read why the parse failed.
			Error(result);
			return;
		}

		if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Success(result, viewModle);
		}

	}

	@Override
	protected String initPostParams() {
		
		StringBuilder sb = new StringBuilder();
		// Six pairs in a fixed order, unescaped; userID "u9", escOrderId "e1" and channel "c"
		// start the body as "userID=u9&escOrderId=e1&channel=c&clmID=..."; a null field appears as
		// "null".
		sb.append("userID=").append(this.userID).append("&")
				.append("escOrderId").append("=").append(this.escOrderId).append("&")
				.append("channel").append("=").append(this.channel).append("&")
				.append("clmID").append("=").append(this.clmID)
				.append("&").append("marketID").append("=").append(this.marketID).append("&")
				.append("baseInfo").append("=").append(this.baseInfo);

		return sb.toString();
	}

	@Override
	protected String initQueryParams() {
		return "";
	}


	public interface QuickPrePayServiceLinstener
	{
		public void Start(httptaskresult result);

		public void Success(httptaskresult result,
				QuickPreViewModle mQuickPreViewModle);

		public void Failure(httptaskresult result);
	}

}
