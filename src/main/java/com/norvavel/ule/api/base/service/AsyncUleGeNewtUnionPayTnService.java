/*
 * Posts an order id, a user id and a channel to /api/payment/unionPayNew.do with the inherited
 * isHttps flag set, then parses the JSON reply into a UnionPayTnViewModle for one registered
 * listener. Complete sends any parse failure into Error. While _retryAble is set and _count is
 * above zero, Error schedules a one-shot Timer that posts TASK_RETY_MSG to the task handler after
 * _delay. Once _retryAble is false or _count reaches zero, Error calls Failure instead.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UnionPayTnViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取商城购物金流水号类
 * @ClassName: AsyncUleGeNewtUnionPayTnService
 * 
 */
public class AsyncUleGeNewtUnionPayTnService extends BaseAsyncService {
	private static final String TAG = "AsyncUleGeNewtUnionPayXmlService";
	
	private String escOrderId;
	private String userID;
	private String channel;
	
	public AsyncUleGeNewtUnionPayTnService(String serverUrl, AppInfo appInfo, UserInfo _userInfo,
			DeviceInfo _deviceInfo, String _clmID, String _marketID,
			String _baseInfo, String userID, String escOrderId,  String channel) {
		super("/api/payment/unionPayNew.do", serverUrl, appInfo, _userInfo,
				_deviceInfo, _clmID, _marketID, _baseInfo);
		
		this.userID = userID;
		this.escOrderId = escOrderId;
		this.channel = channel;
		// Set after super, so this value holds whatever the base constructor left in isHttps.
		this.isHttps = true;
	}

	// region Event & Delegate
	public void setUleGeNewtUnionPayTnServiceLinstener(
			UleGeNewtUnionPayTnServiceLinstener _geNewtUnionPayServiceLinstener) {
		this.serviceLinstener = _geNewtUnionPayServiceLinstener;
	}

	/**
	 * Holds a single listener. While it is null, Start, Success and Failure are all skipped.
	 */
	protected UleGeNewtUnionPayTnServiceLinstener serviceLinstener;

	public interface UleGeNewtUnionPayTnServiceLinstener {
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, UnionPayTnViewModle message);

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
			// Each retry creates a new Timer. Its thread waits _delay milliseconds and runs the
			// task once, and the cancel inside run ends that thread after this one use.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					timer.cancel();
					try {
						// The retry is only a message: the handler that receives TASK_RETY_MSG
						// reissues the request. If getting or sending the message throws, the
						// exception is only printed.
						Handler handler = getHttpTaskHandler();
						// 通过请求处理器重新发起请求
						Message msg = handler.obtainMessage(TASK_RETY_MSG);
						handler.sendMessage(msg);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, _delay);
			// Returning here keeps Failure from firing while a retry is pending.
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UnionPayTnViewModle payTn = null;
		try {
			// region 处理返回Json，填充为一个UnionPayTnViewModle

			String json = (String) result.Response;
			JSONObject jo = new JSONObject(json);
			payTn = new UnionPayTnViewModle(jo);
			// endregion

		} catch (Exception ex) {
			ex.printStackTrace();
			// The exception text goes into result.Message, so Failure or the next Error call can
			// see why parsing failed.
			result.Message = ex.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, payTn);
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
		StringBuilder postParams = new StringBuilder();
		// Fixed key order, with no value encoded. For example:
		// escOrderId=E1&userID=U1&channel=C1&clmID=…, then marketID and baseInfo.
		postParams.append("escOrderId=").append(escOrderId).append("&userID=")
				.append(userID).append("&channel=").append(channel)
				.append("&clmID=").append(clmID).append("&marketID=")
				.append(marketID).append("&baseInfo=").append(baseInfo);

		return postParams.toString();
	}
	// endregion

}
