/*
 * Requests the bank cards bound to one user and delivers them as a PostCardsViewModle through a
 * listener. The constructor fixes the endpoint, stores the user id and sets the inherited isHttps
 * flag to true. Complete, Error and the retry timer work as in the sibling services. Parse errors
 * go to Error, which retries after a delay while the count lasts and then reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PostCardsViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetBindedPostBankCardService extends BaseAsyncService {

	private static final String TAG = "AsyncGetBindedPostBankCardService";
	protected GetBindedPostBankCardServiceLinstener serviceLinstener;

	public String userID;

	public interface GetBindedPostBankCardServiceLinstener {
		public void Start(final httptaskresult task);

		public void Success(final httptaskresult task, final PostCardsViewModle model);

		public void Failure(final httptaskresult task);
	}

	public AsyncGetBindedPostBankCardService(String _url, AppInfo _appInfo, UserInfo _userInfo, DeviceInfo _deviceInfo, String _clmID, String _marketID,
			String _baseInfo, String _userID) {
		super("/api/payment/getBankCards.do", _url, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);

		userID = _userID;

		// Among these services, only this one sets isHttps; the others leave the inherited value
		// as it is.
		isHttps = true;
	}

	public void setGetBindedPostBankCardServiceLinstener(GetBindedPostBankCardServiceLinstener linstener) {
		serviceLinstener = linstener;
	}

	@Override
	public void Error(httptaskresult task) {
		UleLog.debug(TAG, "Error");
		// A retry happens only when the inherited _retryAble flag is on and _count is above zero;
		// each retry lowers _count by one.
		if (_retryAble && _count > 0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The cancel runs before the send, so the timer thread ends after this single
					// run even if the handler call throws.
					timer.cancel();
					try {
						// message 2046 makes the task handler run the request again
						Handler handle = getHttpTaskHandler();
						handle.sendMessage(handle.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(task);
			}
		}
	}

	@Override
	public void Start(httptaskresult task) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(task);
		}
	}

	@Override
	public void Progress(httptaskresult task) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Complete(httptaskresult task) {
		UleLog.debug(TAG, "Complete");
		PostCardsViewModle _model;
		try {
			String response = (String) task.Response;
			JSONObject json = new JSONObject(response);
			_model = new PostCardsViewModle(json);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text is kept on the task so Error, and a final Failure, can tell why
			// the body could not be parsed.
			task.Message = e.getMessage();
			Error(task);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(task, _model);
		}
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {
		// The user id comes first, then the shared clmID, marketID and baseInfo, all joined with
		// '&' as they are; a null userID becomes the text "null".
		return "userID=" + userID + "&clmID=" + clmID + "&marketID=" + marketID + "&baseInfo=" + baseInfo;
	}
}
