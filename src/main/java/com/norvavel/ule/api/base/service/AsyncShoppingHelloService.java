/*
 * Sends a POST to /api/user/hello.do carrying the p1, p2, p3 and user_token values given at
 * construction, plus clmID, marketID and baseInfo, and hands the reply, parsed into a HelloModel,
 * to a registered ShoppingHelloListener. Start, Progress, Error and Complete are the overridden
 * task callbacks. Complete turns the response string into the model. Error either schedules
 * another attempt while the inherited retry counter lasts or reports Failure. Every callback to
 * the listener is skipped while it is null, so it must be set before the request runs.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.HelloModel;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingHelloService extends BaseAsyncService {

	private static final String TAG = "AsyncShoppingHello";

	/**
	 * 进入个人中心
	 */
	public static final String HELLO_P2_PERSONALCENTER = "1";

	/**
	 * 进入待付款界面
	 */
	public static final String HELLO_P2_ORDERTOPAY = "2";

	/**
	 * 登录成功
	 */
	public static final String HELLO_P2_LOGIN = "3";
	
	/**
	 * 从sdk进入
     */
	public static final String HELLO_P2_SDK = "5";

	/**
	 * 
	 * 获取优惠券
	 */
	public static final String HELLO_P2_COUPON = "6";
	
	/**
	 * Request values posted under the keys p1, p2 and p3; the HELLO_P2_ constants above are the
	 * values defined here for p2.
	 */
	private String p1 = "";
	private String p2 = "";
	private String p3 = "";
	private String user_token = "";
	
	/**
	 * Receives Start, Failure and Success; it stays null until setShoppingHelloListener is called,
	 * and until then each callback is dropped.
	 */
	protected ShoppingHelloListener serviceLinstener;
	
	public AsyncShoppingHelloService(String iPAddress, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
			String marketID, String baseInfo, String p1, String p2, String p3,
			String user_token) {
		super("/api/user/hello.do", iPAddress, appInfo, userInfo, deviceInfo, clmID,
				marketID, baseInfo);
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
		this.user_token = user_token;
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

		// Retries only while the inherited retry flag is on and attempts remain; each pass takes
		// one from _count, so with _count at 2 there are two delayed retries and the third Error
		// reaches Failure.
		if (_retryAble && _count > 0)
		{
			_count -= 1;
			// A fresh Timer per retry runs the task once after _delay milliseconds; cancelling it
			// at the end of run lets its thread finish instead of waiting for more tasks.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					// An exception while posting the retry message is only printed, so that
					// attempt leads to neither a new request nor a Failure callback.
					try {
						Handler httpHandler = getHttpTaskHandler();
						// 2046: re-queue the request for another attempt
						Message msg = httpHandler.obtainMessage(TASK_RETY_MSG);
						httpHandler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
					}
					timer.cancel();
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
		HelloModel addressesListModel = null;
		try {
			// The response is cast to String and parsed; a cast failure, malformed JSON or an
			// exception from the HelloModel constructor all land in the catch.
			String inStr = (String) result.Response;
			JSONObject jsonObj = new JSONObject(inStr);
			addressesListModel = new HelloModel(jsonObj);

		} catch (Exception e) {
			e.printStackTrace();
			// The exception text replaces result.Message and the result goes through Error, so a
			// bad body uses up a retry like a network error and reaches Failure only when retries
			// are spent.
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, addressesListModel);
		}

	}
	
	@Override
	protected String initPostParams() {
		// Always encodes as UTF-8; a subclass can change what is sent by overriding
		// initPostParamsMap.
		Map<String, String> paramsMap = initPostParamsMap();
		return getEncodeParams(paramsMap, "UTF-8");
	}

	protected Map<String, String> initPostParamsMap() {
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("p1", p1);
		params.put("p2", p2);
		params.put("p3", p3);
		// slev is a fixed value, not taken from any constructor argument.
		params.put("slev", "8");
		params.put("user_token", user_token);

		params.put("clmID", clmID);
		params.put("marketID", marketID);
		params.put("baseInfo", baseInfo);
		return params;
	}

	/**
	 * Builds key=value pairs joined by '&', URL-encoding both sides with the given charset and
	 * writing a null key or value as empty; pair order follows HashMap iteration, which is
	 * unspecified, so {p1="a b", p2=null} can give p1=a+b&p2= or p2=&p1=a+b.
	 */
	protected String getEncodeParams(Map<String, String> params, String encode) {
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : params.entrySet()) {
				body.append(URLEncoder
						.encode((param.getKey() == null ? "" : param.getKey()),
								encode));
				body.append('=');
				body.append(URLEncoder
						.encode((param.getValue() == null ? "" : param
								.getValue()), encode));
				body.append('&');
			}
			// An empty map yields an empty string here, which the check below returns unchanged
			// rather than calling substring with an end index of -1.
			String result = body.toString();

			// drop the trailing '&'
			return result.equals("") ? "" : result.substring(0,
					result.length() - 1);
		} catch (UnsupportedEncodingException e) {
			// Wraps the checked exception so callers need not declare it; UTF-8, the charset
			// initPostParams passes, is required on every Java platform.
			throw new RuntimeException("Encoding not supported: " + encode, e);
		}
	}
	
	public void setShoppingHelloListener(ShoppingHelloListener l) {
		serviceLinstener = l;
	}



    /**
     * Start fires when the task starts, Failure once no retry remains, and Success with the parsed
     * HelloModel.
     */
    public interface ShoppingHelloListener {
        public void Start(httptaskresult result);

        public void Failure(httptaskresult result);

        public void Success(httptaskresult result, HelloModel addressModel);
    }

	@Override
	protected String initQueryParams() {
		return "";
	}
}
