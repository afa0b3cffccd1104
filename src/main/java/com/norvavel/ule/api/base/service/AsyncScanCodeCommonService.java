/*
 * Sends a scan-code request with a urlPre value and a channel, plus clmID, marketID and baseInfo,
 * all URL-encoded as UTF-8 through a parameter map. Complete parses the JSON reply into a
 * ScanCodeCommonModel and passes it to the ScanCodeCommonService listener's Success. A parse
 * failure is treated like a transport error: Error schedules TASK_RETY_MSG on the base handler
 * after _delay milliseconds while _retryAble is set and _count is positive, and otherwise reports
 * Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ScanCodeCommonModel;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncScanCodeCommonService extends BaseAsyncService
{
	private static final String TAG = "AsyncScanCodeCommonService";

	/**
	 * Holds the callback interface declared below; it starts null and is set by
	 * setOnScanCodeCommonService, and each callback skips it while null.
	 */
	protected ScanCodeCommonService serviceLinstener;

	/**
	 * Constructor arguments replace these "" defaults; if an argument is null, getEncodeParams
	 * still sends an empty value for it.
	 */
	private String urlPre = "";
	private String channel = "";

	public AsyncScanCodeCommonService(String serverUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String clmID, String marketID, String baseInfo, String urlPre,
			String channel){
		super("/api/user/scanCodeCommon.do", serverUrl, appInfo, userInfo,
				deviceInfo, clmID, marketID, baseInfo);
		this.urlPre = urlPre;
		this.channel = channel;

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

		// Starting from _count 2, two errors each schedule one delayed message and take _count to
		// 0; a third error reports Failure.
		if (_retryAble && _count > 0)
		{
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask()
			{

				@Override
				public void run()
				{
					// Cancelling from inside the running task is allowed: this task still
					// completes, the Timer takes no more tasks and its thread ends, so the cancel
					// can come before the send.
					timer.cancel();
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

		ScanCodeCommonModel viewModle = null;

		try
		{
			String jsString = (String) result.Response;
			JSONObject jsobject = new JSONObject(jsString);
			viewModle = new ScanCodeCommonModel(jsobject);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			result.Message = e.getMessage();
			// A cast, JSON or model failure goes the same way as a transport error, with its
			// message copied to result.Message first.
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
		return getEncodeParams(initPostParamsMap(), "UTF-8");
	}

	/**
	 * HashMap iteration order is unspecified, so the five pairs can reach the body in any order.
	 */
	protected Map<String, String> initPostParamsMap()
	{

		Map<String, String> params = new HashMap<String, String>();
		params.put("urlPre", urlPre);
		params.put("channel", channel);
		params.put("clmID", clmID);
		params.put("marketID", marketID);
		params.put("baseInfo", baseInfo);
		return params;
	}

	/**
	 * Encodes each key and value with URLEncoder and joins them with '&', writing null as "";
	 * {"urlPre":"a b","channel":null} gives "urlPre=a+b&channel=" in map order.
	 */
	protected String getEncodeParams(Map<String, String> params, String code)
	{
		String retInfo = "";

		StringBuilder sb = new StringBuilder();

		try
		{

			for (java.util.Map.Entry<String, String> param : params.entrySet())
			{

				sb.append(URLEncoder.encode(
						param.getKey() == null ? "" : param.getKey(), code));
				sb.append('=');
				sb.append(URLEncoder.encode(
						param.getValue() == null ? "" : param.getValue(), code));
				sb.append('&');
			}

			retInfo = sb.toString();
			// Removes the '&' left after the last pair; for an empty map it returns "" rather than
			// calling substring on an empty string.
			retInfo = retInfo.equals("") ? "" : retInfo.substring(0,
					retInfo.length() - 1);

			return retInfo;
		}
		catch (UnsupportedEncodingException e)
		{
			// UTF-8 is supported on every Java platform, so with the "UTF-8" used here this only
			// happens if another encoding name is passed.
			throw new RuntimeException("Encoding not supported: " + code, e);
		}
	}

	public void setOnScanCodeCommonService(
			ScanCodeCommonService serviceLinstener)
	{

		this.serviceLinstener = serviceLinstener;
	}

	@Override
	protected String initQueryParams()
	{
		return "";
	}

	public interface ScanCodeCommonService
	{

		public void Start(httptaskresult result);

		public void Success(httptaskresult result,
				ScanCodeCommonModel mScanCodeCommonModel);

		public void Failure(httptaskresult result);
	}

}
