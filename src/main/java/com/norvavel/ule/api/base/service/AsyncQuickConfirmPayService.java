/*
 * Sends a quick-confirm-pay request carrying a serial number and user ID, and passes each outcome
 * to one QuickConfirmPayServiceLinstener. Complete parses the response text as JSON into a
 * ResultViewModle and hands it to Success, while a parse failure is routed into Error. Error posts
 * TASK_RETY_MSG to the handler from getHttpTaskHandler after _delay milliseconds while _retryAble
 * is set and _count is above zero, and otherwise reports Failure. Progress is only logged.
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

public class AsyncQuickConfirmPayService extends BaseAsyncService
{
	private static final String TAG = "AsyncQuickConfirmPayService";

	/**
	 * Null until setQuickConfirmPayServiceLinstener is called, and every callback checks it first,
	 * so events that arrive before it is set are dropped.
	 */
	protected QuickConfirmPayServiceLinstener serviceLinstener =  null;
	
	// parameters
	public String serialNoReq;
	public String userID;

	public AsyncQuickConfirmPayService(String serverUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketID, String baseInfo,
			String serialNoReq_,
			String userID_){
		super("/api/payment/quickConfirmPay.do", serverUrl, appInfo, userInfo,
				deviceInfo, clmID, marketID, baseInfo);
		this.serialNoReq = serialNoReq_;
		this.userID = userID_;
	}

	public void setQuickConfirmPayServiceLinstener(
			QuickConfirmPayServiceLinstener serviceLinstener)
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

		// With _count at 2, the first two calls decrement it to 1 and then 0 and each schedule a
		// message; the third call reports Failure.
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
						// Each scheduled message gets its own Timer, and cancelling it here lets
						// that Timer's thread end after its one task.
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

		ResultViewModle viewModle = null;
		try
		{
			String jsString = (String) result.Response;
			JSONObject jsobject = new JSONObject(jsString);
			viewModle = new ResultViewModle(jsobject);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			result.Message = e.getMessage();
			// A failed cast, JSON parse or model build takes the error path, so it can use up a
			// retry, and Success is never reached without a built model.
			Error(result);
			return;
		}

		if (this.serviceLinstener != null)
		{
			this.serviceLinstener.Success(result, viewModle);
		}
	}

	@Override
	protected String initPostParams()
	{
		StringBuilder sb = new StringBuilder();
		// Values are appended unescaped, and a null field becomes "null"; serialNoReq "A1" and
		// userID "u9" give "serialNoReq=A1&userID=u9&clmID=..." followed by marketID and baseInfo.
		sb.append("serialNoReq=").append(this.serialNoReq).append("&")
				.append("userID=").append(this.userID).append("&")
				.append("clmID").append("=").append(this.clmID).append("&")
				.append("marketID").append("=").append(this.marketID)
				.append("&").append("baseInfo").append("=")
				.append(this.baseInfo);

		return sb.toString();
	}

	@Override
	protected String initQueryParams()
	{
		return "";
	}

	public interface QuickConfirmPayServiceLinstener
	{
		public void Start(httptaskresult result);

		public void Success(httptaskresult result,
				ResultViewModle mResultViewModle);

		public void Failure(httptaskresult result);
	}

}
