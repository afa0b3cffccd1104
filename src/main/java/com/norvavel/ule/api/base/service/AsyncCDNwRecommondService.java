/*
 * Fetches recommendations from the dwRecommond endpoint for a default section key and hands a
 * parsed NwRecommondModel to a registered listener. The query string is built from sectionKeys
 * plus a constant restype value, and the body is empty. Complete parses the response and calls
 * Success, or sends the failure into Error. Error retries after _delay through a one-shot Timer
 * posting TASK_RETY_MSG, or reports Failure when retrying is disabled or _count is exhausted.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.NwRecommondModel;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncCDNwRecommondService extends BasePpcaAsyncService {

	private static final String TAG = AsyncCDNwRecommondService.class.getSimpleName();

	/**
	 * Public and not set by the constructor, so callers change the requested section by assigning
	 * it before the query is built; the same value is passed to the model.
	 */
	public String sectionKeys = "wap_searchkeyword";

	public AsyncCDNwRecommondService(String pServer, AppInfo pAppInfo,
			UserInfo pUserInfo, DeviceInfo pDeviceInfo, String pClmID,
			String pMarketID, String pBaseInfo) {
		super("/mobilead/recommond/dwRecommond.do", pServer, pAppInfo,
				pUserInfo, pDeviceInfo, pClmID, pMarketID, pBaseInfo);
		this.cache = "0#-1#0";
	}

	protected NwRecommondServiceLinstener serviceLinstener;

	public void setNwRecommondServiceLinstener(
			NwRecommondServiceLinstener pNwRecommondServiceLinstener) {
		this.serviceLinstener = pNwRecommondServiceLinstener;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble) {
			// Each retry decrements _count; once it reaches 0 the next error goes to Failure
			// instead.
			if (_count > 0) {
				_count--;
				final Timer timer = new Timer();
				TimerTask taskptr = new TimerTask() {
					public void run() {
						// Cancelling first does not stop this run: Timer.cancel lets the currently
						// running task finish and only prevents further tasks on this timer.
						timer.cancel();
						try {
							Handler handler = getHttpTaskHandler();
							// 2046: retry message for the http task handler
							handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				};
				timer.schedule(taskptr, _delay);
			} else {
				if (serviceLinstener != null)
					serviceLinstener.Failure(result);
			}
		} else {
			if (serviceLinstener != null)
				serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null)
			serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		NwRecommondModel modle;
		try {
			String text = (String) result.Response;
			JSONObject jsonObject = new JSONObject(text);
			// Any exception from the cast, the JSON parse or the model constructor lands in the
			// catch, and its message replaces result.Message before Error runs.
			modle = new NwRecommondModel(jsonObject, sectionKeys);
		} catch (Exception ex) {
			ex.printStackTrace();
			result.Message = ex.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, modle);
	}

	@Override
	protected String initQueryParams() {
		// With the default key this yields "?sectionKeys=wap_searchkeyword&restype=2002".
		return "?sectionKeys=" + sectionKeys + "&restype=2002";
	}

	@Override
	protected String initPostParams() {
		String postParams = "";
		return postParams;
	}

	/**
	 * 通过回调对象传值
	 */
	public interface NwRecommondServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, NwRecommondModel model);

		public void Failure(httptaskresult result);
	}
}
