/*
 * Runs one API request on top of BasePpcaAsyncService, sending the caller's parameters as a URL
 * query string and leaving the POST body empty. Start, Error and Complete pass their results on to
 * an optional AppServiceLinstener. Complete parses the response text into a JSONObject. Error
 * either schedules a retry message to the base class's task handler or reports Failure. When
 * setSecret(true) is used, the query gets a random code and a DESSecret signature, so setSecret
 * and setUsrOnlyid should be called before the query is built.
 */
package com.norvavel.ule.api.post;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.secret.DESSecret;
import com.norvavel.ule.api.base.service.BaseAsyncService;
import com.norvavel.ule.api.base.service.BasePpcaAsyncService;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 以 GET 方式提交参数的异步服务
 */
public class AppAsyncGetService extends BasePpcaAsyncService {

	private static final String TAG = "AppAsyncService";
	private static final SecureRandom RANDOM = new SecureRandom();
	/**
	 * Receives Start, Success and Failure; every call site checks it for null, so leaving it unset
	 * only drops those notifications.
	 */
	protected AppServiceLinstener serviceLinstener;
	public final String adviseappkey = "YOUR_ADVISE_APP_KEY";
	protected boolean isSecret = false;
	protected String usrOnlyid;

	public void setSecret(boolean isSecret) {
		this.isSecret = isSecret;
	}

	public void setUsrOnlyid(String usrOnlyid) {
		this.usrOnlyid = usrOnlyid;
	}

	/**
	 * Held by reference, not copied, so signing writes randomCode and signValue into the map the
	 * caller passed in.
	 */
	private HashMap<String,String> mParmas ;
	public AppAsyncGetService(String interfaceUrl, String api,
			AppInfo appinfo, UserInfo userinfo, DeviceInfo deviceInfo,
			String accessToken, String signSecret, String timestamp,HashMap<String,String>params) {
		super(interfaceUrl, api, appinfo, userinfo, deviceInfo, accessToken,
				signSecret, timestamp);
		mParmas = params;
	}
	public AppAsyncGetService(String interfaceUrl, String api,
			AppInfo appinfo, UserInfo userinfo, DeviceInfo deviceInfo,
			String accessToken, String signSecret, String timestamp,HashMap<String,String>params,long timeout) {
		super(interfaceUrl, api, appinfo, userinfo, deviceInfo, accessToken,
				signSecret, timestamp,timeout);
		mParmas = params;
	}

	public void Start(httptaskresult result) {
		UleLog.verbose(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	public void Progress(httptaskresult result) {
		UleLog.verbose(TAG, "Progress");
	}

	public void Error(httptaskresult result) {
		UleLog.verbose(TAG, "Error");
		// _retryAble, _count and _delay come from the base class; each retry uses up one of
		// _count, and Failure is reported only when retry is off or none is left.
		if (_retryAble && _count > 0) {
			_count--;
			final Timer tmr = new Timer();
			tmr.schedule(new TimerTask() {
				@Override
				public void run() {
					// Cancelling inside run ends the Timer's thread after this single delayed run.
					tmr.cancel();
					try {
						Handler taskHanlder = getHttpTaskHandler();
						Message msg = taskHanlder
								.obtainMessage(TASK_RETY_MSG);
						taskHanlder.sendMessage(msg);
					} catch (Exception e) {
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

	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		JSONObject jsonobject = null;
		try {
			String jsontail = (String) result.Response;
			if (jsontail != null) {
				// A response starting with "[" has its first character and its last two removed
				// before it is parsed as an object.
				if (jsontail.startsWith("[")) {
					String jsonheader = jsontail.substring(1,
							jsontail.length() - 2);
					jsonobject = new JSONObject(jsonheader);
				} else {
					jsonobject = new JSONObject(jsontail);
				}
			} else {
				// org.json rejects empty text, so a null response throws here and takes the same
				// Error path as any parse failure.
				jsonobject = new JSONObject("");
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, jsonobject);
		}
	}

	public void setAppServiceLinstener(AppServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}

	@Override
	protected String initQueryParams() {
		String params = "";
		StringBuilder sb = new StringBuilder();
		if (isSecret) {
			// nextInt(900000) yields 0 to 899999, so the code always has six digits, 100000 to
			// 999999.
			int t = 100000 + RANDOM.nextInt(900000);
			String randomCode = t + "";
			// If usrOnlyid was never set, string concatenation puts the text null in its place.
			String tobeEncryption = adviseappkey + randomCode + usrOnlyid;
			String signValue = DESSecret.encryption(tobeEncryption);
			if (mParmas == null) {
				mParmas = new HashMap<String,String>();
			}
			mParmas.put("randomCode",randomCode );
			mParmas.put("signValue",signValue );
		}
		// With no entries the result stays empty and no "?" is added.
		if(mParmas!=null&&mParmas.size()>0)
		{
			for (Map.Entry<String, String> item : mParmas.entrySet()) 
			{  
				sb.append(BaseAsyncService.encode(item.getKey()));
				sb.append("=");
				sb.append(BaseAsyncService.encode(item.getValue()));
				sb.append("&");
			}
			// Removes the trailing "&"; for example, {a=1, b=2} becomes "?a=1&b=2", in whatever
			// order the HashMap iterates.
			params = "?" + sb.toString().substring(0,sb.length()-1);
		}
		return params;
	}

	@Override
	protected String initPostParams() {
		return "";
	}

	public interface AppServiceLinstener {
		void Start(httptaskresult result);

		void Success(httptaskresult result, JSONObject jsonobject);

		void Failure(httptaskresult result);
	}

}
