/*
 * Posts an order id, user id, return URL and channel to /api/payment/unionPay.do and parses the
 * JSON reply into a UnionPayXmlViewModle for one registered listener. Complete sends any parse
 * failure into Error. Error either schedules a one-shot Timer that posts TASK_RETY_MSG to the task
 * handler after _delay, spending one inherited _count, or calls Failure once retrying is off or
 * _count is zero.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UnionPayXmlViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取商城购物金XML流水号类
 * 
 * 
 */
public class AsyncUleGetUnionPayXmlService extends BaseAsyncService {
	private static final String TAG = "AsyncUleGetUnionPayXmlService";

	/**
	 * These fields are public and are read only when initPostParams runs, so a value changed after
	 * construction but before the body is built is what gets sent.
	 */
	public String escOrderId;
	public String userID;
	public String payResultURL;
	public String channel;
	
	public AsyncUleGetUnionPayXmlService(String _apiServerPath, AppInfo _appInfo, UserInfo _userInfo,
			DeviceInfo _deviceInfo, String _clmID, String _marketID,
			String _baseInfo, String _escOrderId, String _userID, String _payResultURL, String _channel) {
		super("/api/payment/unionPay.do", _apiServerPath, _appInfo, _userInfo,
				_deviceInfo, _clmID, _marketID, _baseInfo);
		this.escOrderId = _escOrderId;
		this.userID = _userID;
		// Stored raw. It is passed through encode only when the body is built.
		this.payResultURL = _payResultURL;
		this.channel = _channel;
	}

	// region Event & Delegate
	public void setGetUnionPayXmlServiceLinstener(
			GetUnionPayXmlServiceLinstener _getUnionPayServiceLinstener) {
		this.serviceLinstener = _getUnionPayServiceLinstener;
	}

	protected GetUnionPayXmlServiceLinstener serviceLinstener;

	public interface GetUnionPayXmlServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, UnionPayXmlViewModle message);

		public void Failure(httptaskresult result);
	}

	// endregion

	// region override

	@Override
	public void Start(httptaskresult result) {
		if (serviceLinstener != null) {
			serviceLinstener.Start(result);
		}
	}

	/*
	 * 重试。当可重试标示为真，并且重试次数大于0 延迟后再次执行
	 */
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		if (_retryAble && _count > 0) {
			--_count;
			// A fresh Timer per retry. Its thread fires once after _delay milliseconds and is
			// cancelled inside run, so it ends after this task.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					timer.cancel();
					try {
						Handler handler = getHttpTaskHandler();
						// 通过请求处理器重新发起请求
						Message msg = handler.obtainMessage(TASK_RETY_MSG);
						// If getting or sending the message throws, the exception is only printed.
						handler.sendMessage(msg);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, _delay);
			return;
		}
		// Failure receives the result that Error was given. After a parse error, its Message holds
		// the exception text.
		if (serviceLinstener != null) {
			serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UnionPayXmlViewModle unionPayXml = null;
		try {
			// region 处理返回Json，填充为一个UnionPayXmlViewModle

			String json = (String) result.Response;
			JSONObject jo = new JSONObject(json);
			// The constructor receives the whole top-level JSON object. Anything it throws is
			// caught below and sent through Error.
			unionPayXml = new UnionPayXmlViewModle(jo);
			// endregion

		} catch (Exception ex) {
			ex.printStackTrace();
			result.Message = ex.getMessage();
			// This makes a parse failure retryable in the same way as a request error.
			Error(result);
			return;
		}

		if (serviceLinstener != null) {
			serviceLinstener.Success(result, unionPayXml);
		}

	}

	@Override
	public void Progress(httptaskresult result) {

	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {
		// Only payResultURL passes through encode. The other values appear verbatim, for example
		// escOrderId=E1&userID=U1&payResultURL=….
		StringBuilder postParams = new StringBuilder();
		// payResultURL is form-encoded before it is appended next to the other values, and null
		// fields appear as "null".
		postParams.append("escOrderId=").append(escOrderId).append("&userID=")
				.append(userID).append("&payResultURL=").append(encode(payResultURL))
				.append("&channel=").append(channel).append("&clmID=")
				.append(clmID).append("&marketID=").append(marketID)
				.append("&baseInfo=").append(baseInfo);

		return postParams.toString();
	}

	// endregion

}
