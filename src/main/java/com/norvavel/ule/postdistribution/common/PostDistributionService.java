/*
 * Sends one POST request through BaseAsyncService and relays its outcome to an optional listener.
 * initPostParams builds the body from appKey, then the user's dsId and userToken when a user is
 * set, then the extra fields given to the constructor. Complete parses the response as JSON,
 * signals TokenFailure on return code 0021 and then Success. Responses that cannot be parsed go to
 * Error, which retries after a delay while the retry budget lasts and otherwise reports Failure.
 */
package com.norvavel.ule.postdistribution.common;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PostDistributionService extends BaseAsyncService {
	private static final String TAG = "AppAsyncService";
	/**
	 * Extra form fields; null or empty adds nothing to the body.
	 */
	private HashMap<String, String> mParmas = null;
	protected PostDistributionServiceLinstener serviceLinstener;

	public PostDistributionService(String serverURL, String server,
			AppInfo appinfo, UserInfo user, DeviceInfo device, String clmID,
			String marketID, String baseInfo, HashMap<String, String> param) {
		super(serverURL, server, appinfo, user, device, clmID, marketID, baseInfo);
		mParmas = param;
	}

	public interface PostDistributionServiceLinstener {
		void Start(httptaskresult result);

		void Success(httptaskresult result, JSONObject json);

		void Failure(httptaskresult result);

		void TokenFailure(httptaskresult result, JSONObject json);
	}

	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// With _retryAble true and _count at 2, the first two failures schedule retries and the
		// third reports Failure.
		if (_retryAble == false || _count <= 0) {
			if (serviceLinstener != null)
				serviceLinstener.Failure(result);
		} else {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					// Cancelling after the single run lets the Timer's thread end.
					timer.cancel();
				}
			}, _delay);
		}
	}

	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		JSONObject JSON_root = null;
		try {
			// A Response that is not a String, or not a JSON object, lands in the catch and goes
			// through Error, so it can be retried.
			String srcJSON = (String) result.Response;
			JSON_root = new JSONObject(srcJSON);
		} catch (Exception e) {
			// 捕获异常
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}

		try {
			ResultViewModle model = new ResultViewModle(JSON_root);
			String code = model.returnCode;
			// A JSONException from the model skips only this check. Success is still reported
			// afterwards, including after TokenFailure.
			if ("0021".equals(code) && serviceLinstener != null) {
				// token过期
				serviceLinstener.TokenFailure(result, JSON_root);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, JSON_root);
	}

	@Override
	protected String initPostParams() {
		StringBuilder builder = new StringBuilder();
		builder.append("appKey").append("=").append(App.Appkey).append("&");
		if(server.contains("service")){
			App.Appkey = "YOUR_APP_KEY";
		}
		if (User != null) {
			builder.append("dsId").append("=").append(User.userID).append("&");
			builder.append("userToken").append("=").append(User.userToken)
					.append("&");
		}
		if (mParmas != null && mParmas.size() > 0) {
			// Extra fields follow HashMap iteration order, which is not fixed.
			for (Map.Entry<String, String> parma : mParmas.entrySet()) {
				builder.append(parma.getKey()).append("=")
						.append(parma.getValue()).append("&");
			}
		}

		// Drops the trailing '&', e.g. appKey=k&dsId=u&userToken=t& becomes
		// appKey=k&dsId=u&userToken=t. The appKey field guarantees the builder is never empty
		// here.
		return builder.toString().substring(0, builder.length() - 1);
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	/**
	 * 设置网络请求监听
	 * 
	 * @param paramAppServiceListener
	 */
	public void setPostDistributionServiceLinstener(
			PostDistributionServiceLinstener paramAppServiceListener) {
		this.serviceLinstener = paramAppServiceListener;
	}

}
