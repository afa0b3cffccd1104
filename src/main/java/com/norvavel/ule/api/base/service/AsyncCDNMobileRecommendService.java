/*
 * Requests mobile recommendation data for a set of section keys from the getMobileRecommond
 * endpoint and delivers it through a registered listener. The constructor fixes the path and
 * stores sectionKeys and show1, which initQueryParams later places in the query string. Complete
 * parses the response text into IndexMobileRecommendInfoModle and calls the listener's Success. A
 * parse failure is routed into Error, which either schedules a delayed retry through a one-shot
 * Timer that posts TASK_RETY_MSG to the http task handler, or calls Failure once retries are off
 * or used up. Each callback is skipped while serviceLinstener is null, so register the listener
 * before the request starts.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexMobileRecommendInfoModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncCDNMobileRecommendService extends BasePpcaAsyncService {

	private static final String TAG = AsyncCDNMobileRecommendService.class.getSimpleName();

	public String sectionKeys = "";
	public String show1 = "";
	public String flag;
	public String type = "";
	public String lat;
	public String lon;
	public String startIndex = "";
	public String pageSize = "";

	public AsyncCDNMobileRecommendService(String pServer, AppInfo pAppInfo,
			UserInfo pUserInfo, DeviceInfo pDeviceInfo, String pClmID,
			String pMarketID, String pBaseInfo, String pSectionKeys, String pShow1) {
		super("/mobilead/recommond/getMobileRecommond.do", pServer, pAppInfo,
				pUserInfo, pDeviceInfo, pClmID, pMarketID, pBaseInfo);
		// Assigned after super(), so this value replaces any cache setting the base constructor
		// made.
		this.cache = "0#-1#0";
		this.sectionKeys = pSectionKeys;
		this.flag = "";
		this.lat = "";
		this.lon = "";
		this.show1 = pShow1;
	}

	protected IndexMobileRecommendServiceLinstener serviceLinstener;

	public void setIndexMobileRecommendServiceLinstener(
			IndexMobileRecommendServiceLinstener pIndexMobileRecommendServiceLinstener) {
		this.serviceLinstener = pIndexMobileRecommendServiceLinstener;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Retries are spent one per call: with _count at 2, the first two errors each schedule a
		// retry and the third reaches Failure.
		if (_retryAble) {
			if (_count > 0) {
				_count--;
				// A fresh Timer is made for each retry, and the finally below ends its thread
				// whether or not posting the message succeeded.
				final Timer timer = new Timer();
				TimerTask taskptr = new TimerTask() {
					public void run() {
						try {
							Handler handler = getHttpTaskHandler();
							// 2046: retry message for the http task handler
							handler.sendMessage(handler
									.obtainMessage(TASK_RETY_MSG));
						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							timer.cancel();
						}

					}
				};
				// _delay is the wait in milliseconds before the retry message is posted.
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
		// Declared outside the try so Success can use it; the return in the catch keeps it from
		// being read unassigned.
		IndexMobileRecommendInfoModle indexMobileRecommendInfoModle;
		try {
			// A Response that is not a String, or text that is not a JSON object, throws here; the
			// catch turns it into an Error call, which may consume a retry.
			String text = (String) result.Response;
			JSONObject jsonObject = new JSONObject(text);
			indexMobileRecommendInfoModle = new IndexMobileRecommendInfoModle(
					jsonObject, sectionKeys);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Overwrites Message with the exception text so a listener's Failure sees why parsing
			// failed.
			result.Message = ex.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, indexMobileRecommendInfoModle);
	}

	@Override
	protected String initQueryParams() {
		 // Fields are read at call time and appended as given, e.g. sectionKeys "a,b" and show1
		 // "1" give "?sectionKeys=a,b&show1=1".
		 return "?sectionKeys=" + sectionKeys+"&show1="+show1;
	}

	@Override
	protected String initPostParams() {
		// Parameters for this request travel only in the query string, so the body is empty.
		String postParams = "";
		return postParams;
	}

	/**
	 * 通过回调对象传值
	 */
	public interface IndexMobileRecommendServiceLinstener {
		public void Start(httptaskresult result);

		/**
		 * Receives the model built from the response JSON and the sectionKeys field.
		 */
		public void Success(httptaskresult result,
				IndexMobileRecommendInfoModle model);

		/**
		 * Called with the result of a failed request or a failed parse once no retry is scheduled.
		 */
		public void Failure(httptaskresult result);
	}

}
