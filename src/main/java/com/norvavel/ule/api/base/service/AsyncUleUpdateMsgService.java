/*
 * Posts an inbox message update (a status change or a deletion flag) to the update endpoint and
 * reports the outcome to one optional listener. The base class builds the request when getData
 * runs and calls initPostParams for the body. Its handler then delivers start, error and
 * completion events here on the handler's thread. Errors are retried while the retry budget lasts,
 * and the listener hears Failure only once that budget is used up.
 */
package com.norvavel.ule.api.base.service;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

/**
 * 更新收件箱消息（状态或删除）
 **/
public class AsyncUleUpdateMsgService extends BaseAsyncService {

	protected UpdateMsgServiceLinstener serviceLinstener;

	/**
	 * These public fields are read each time initPostParams runs, so a change made before a retry
	 * alters the retried body.
	 */
	public String msgID;
	public String userID;
	public String msgStatus;
	public String isInboxDel;



	public AsyncUleUpdateMsgService(String server, AppInfo App, UserInfo user, DeviceInfo Device, String clmID,String marketID , String baseInfo, String msgID, String userID, String msgStatus, String isInboxDel) {
		super("/api/user/updateInBoxMsg.do",server,App ,user, Device, clmID,marketID, baseInfo);
		this.msgID = msgID;
		this.userID = userID;
		this.msgStatus = msgStatus;
		this.isInboxDel = isInboxDel;
	}

	public void setUpdateMsgServiceLinstener(UpdateMsgServiceLinstener listener) {
		this.serviceLinstener = listener;
	}

	public interface UpdateMsgServiceLinstener {
		public void Start(httptaskresult res);

		public void Failure(httptaskresult res);

		public void Success(httptaskresult res, ResultViewModle viewModle);
	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	protected String initPostParams() {
		// Values are joined as given, so a null field becomes the text null; clmID, marketID and
		// baseInfo come from the base class.
		return "msgID=" + msgID +
				"&userID=" + userID +
				"&msgStatus=" + msgStatus +
				"&isInboxDel=" + isInboxDel +
				"&clmID=" + clmID +
				"&marketID=" + marketID +
				"&baseInfo=" + baseInfo;
	}

	@Override
	public void Start(httptaskresult res) {

		if (this.serviceLinstener != null) {
			this.serviceLinstener.Start(res);
		}

	}

	@Override
	public void Error(httptaskresult res) {

		// With setRetryAble(true, 2, 1000), the first error drops the count to 1 and reposts after
		// 1000 ms, the second drops it to 0, and the third reaches Failure.
		if (this._retryAble && this._count > 0) {
			this._count--;
			try {
				this.getHttpTaskHandler().sendEmptyMessageDelayed(TASK_RETY_MSG, this._delay);
			} catch (Exception ex) {
				ex.printStackTrace();
				// Calling Error again spends another unit of the count, so a handler that keeps
				// throwing still ends in Failure.
				this.Error(res);
			}
		} else {
			if (this.serviceLinstener != null) {
				this.serviceLinstener.Failure(res);
			}
		}
	}

	@Override
	public void Progress(httptaskresult res) {

	}

	@Override
	public void Complete(httptaskresult res) {
		ResultViewModle model;
		try {
			// A body that is not a String or not valid JSON is routed to Error, which may resend
			// the whole request; state stays finished, as the base handler set it before Complete.
			String result = (String) res.Response;
			JSONObject jo = new JSONObject(result);
			model = new ResultViewModle(jo);
		} catch (Exception e) {
			e.printStackTrace();
			res.Message = e.getMessage();
			this.Error(res);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(res, model);
		}
	}

}
