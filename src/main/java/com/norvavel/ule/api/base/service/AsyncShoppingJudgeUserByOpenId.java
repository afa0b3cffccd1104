/*
 * Sends an open ID to the endpoint path in ConstData.API_URL_WX_JUDGEUSERBYOPENID and returns the
 * server's answer as a JudgeUserByOpenIdModle through JudgeUserByOpenIdListener. The open ID is
 * URL-encoded into the POST body, while clmID, marketID and baseInfo are appended as given.
 * Complete parses the reply. Error either schedules a delayed retry or, once the inherited retry
 * count is spent, reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.JudgeUserByOpenIdModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingJudgeUserByOpenId extends BaseAsyncService {

	private static final String TAG = "AsyncShoppingJudgeUserByOpenId";

	private String openId = "";

	protected JudgeUserByOpenIdListener serviceLinstener;

	public AsyncShoppingJudgeUserByOpenId(String iPAddress, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo, String openId) {
		super(ConstData.API_URL_WX_JUDGEUSERBYOPENID, iPAddress, appInfo, userInfo,
				deviceInfo, clmID, marketID, baseInfo);
		this.openId = openId;
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");

		// With retries enabled and _count at 1, the first Error schedules a retry and drops _count
		// to 0; a further Error then calls Failure.
		if (_retryAble && _count > 0) {
			_count -= 1;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					// Stops the one-shot timer so its background thread can end; the current run
					// still completes.
					timer.cancel();
					try {
						Handler httpHandler = getHttpTaskHandler();
						// 2046: re-queue the request for another attempt
						Message msg = httpHandler
								.obtainMessage(TASK_RETY_MSG);
						httpHandler.sendMessage(msg);

					} catch (Exception e) {
						// If posting the retry message throws, the exception is only printed, and
						// no Failure is reported for this attempt.
						e.printStackTrace();
					}
				}
			}, _delay);

		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}

	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		JudgeUserByOpenIdModle judgeUserByOpenIdModle = null;
		try {
			String inStr = (String) result.Response;
			JSONObject jsonObj = new JSONObject(inStr);
			// Any exception from the cast, the JSON parse or the model constructor is caught and
			// routed through Error, with its message placed in result.Message.
			judgeUserByOpenIdModle = new JudgeUserByOpenIdModle(jsonObj);

		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, judgeUserByOpenIdModle);
		}

	}

	@Override
	protected String initPostParams() {
		// Only openId passes through encodeParam, so an openId of a+b is sent as a%2Bb, while
		// clmID, marketID and baseInfo go in unchanged.
		return "openId=" + encodeParam(openId) + "&clmID=" + clmID + "&marketID=" + marketID
				+ "&baseInfo=" + baseInfo;
	}

	/**
	 * Maps null to an empty string and URL-encodes as UTF-8, which every Java platform supports,
	 * so the RuntimeException branch is not expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: UTF-8", e);
		}
	}

	public void setJudgeUserByOpenIdListener(JudgeUserByOpenIdListener l) {
		serviceLinstener = l;
	}

    @Override
    protected String initQueryParams() {
        return "";
    }


    public interface JudgeUserByOpenIdListener {
		public void Start(httptaskresult result);

		public void Failure(httptaskresult result);

		public void Success(httptaskresult result,
				JudgeUserByOpenIdModle judgeUserByOpenIdModle);
	}

}
