/*
 * Requests data for given section keys from the indexFeaturedGet endpoint and gives the listener
 * an EvaluateLabelsInfo parsed from the reply. The constructor replaces the cache setting, stores
 * sectionKeys and sets flag to empty. initPostParams puts both, with clmID, marketID and baseInfo,
 * into the form body and leaves the query string empty. Complete parses the reply and calls
 * Success. Failures go through Error, which retries after _delay with a one-shot Timer posting
 * TASK_RETY_MSG or reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.EvaluateLabelsInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncEvaluateLabelsService extends BaseAsyncService {

	private static final String TAG = AsyncEvaluateLabelsService.class.getSimpleName();

	public String sectionKeys = "";
	/**
	 * Set to "" by the constructor, so the body ends with "&flag=" unless a caller assigns a value
	 * before the body is built.
	 */
	public String flag;

	public AsyncEvaluateLabelsService(String pServer, AppInfo pAppInfo,
			UserInfo pUserInfo, DeviceInfo pDeviceInfo, String pClmID,
			String pMarketID, String pBaseInfo, String pSectionKeys) {
		super("/api/mobile/indexFeaturedGet.do", pServer, pAppInfo,
				pUserInfo, pDeviceInfo, pClmID, pMarketID, pBaseInfo);
		this.cache = "0#-1#0";
		this.sectionKeys = pSectionKeys;
		this.flag = "";
	}

	protected EvaluateLabelsInfoLinstener serviceLinstener;

	public void setEvaluateLabelsInfoLinstener(
			EvaluateLabelsInfoLinstener pEvaluateLabelsInfoLinstener) {
		this.serviceLinstener = pEvaluateLabelsInfoLinstener;
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble) {
			// Each error with retries left lowers _count by one; once it reaches 0, errors are
			// reported to Failure instead.
			if (_count > 0) {
				_count--;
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
						}
						// Runs after the catch, so the timer thread is stopped whether or not
						// posting threw.
						timer.cancel();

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
		EvaluateLabelsInfo modle;
		try {
			String text = (String) result.Response;
			JSONObject jsonObject = new JSONObject(text);
			// The model receives only the JSON; sectionKeys is sent in the body but not passed
			// here.
			modle = new EvaluateLabelsInfo(jsonObject);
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
		return "";
	}

	@Override
	protected String initPostParams() {
		// Example with flag unchanged: clmID "c", marketID "m", sectionKeys "k" and baseInfo "b"
		// give "clmID=c&marketID=m&sectionKeys=k&baseInfo=b&flag=".
		String postParams = "clmID=" + this.clmID + "&marketID="
				+ this.marketID + "&sectionKeys=" + sectionKeys + "&baseInfo=" + this.baseInfo + "&flag=" + flag;
		return postParams;
	}

	/**
	 * 通过回调对象传值
	 */
	public interface EvaluateLabelsInfoLinstener {
		public void Start(httptaskresult result);

		/**
		 * Receives the parsed model whenever the reply is a JSON object that EvaluateLabelsInfo's
		 * constructor accepts.
		 */
		public void Success(httptaskresult result, EvaluateLabelsInfo getBabyInfoModle);

		public void Failure(httptaskresult result);
	}

}
