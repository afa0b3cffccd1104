/*
 * Asks the server to unbind a saved bank card, sending a user id, a card id and the market ID.
 * Outcomes reach one RemovePostCardServiceLinstener: a JSON reply parsed into a ResultViewModle
 * goes to Success. Transport errors and parse failures go through Error, which schedules
 * TASK_RETY_MSG on the base handler while retries remain and otherwise calls Failure. Progress
 * does nothing.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncRemovePostCardService extends BaseAsyncService {

	/**
	 * Each callback checks this for null, so nothing is reported until a listener is set.
	 */
	protected RemovePostCardServiceLinstener serviceLinstener = null;

	// parameters
	public String userId;
	public String cardId;

	public AsyncRemovePostCardService(String serverUrl, AppInfo appInfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clmID, String marketID,
			String baseInfo, String userId_, String cardId_) {

		super("/api/payment/removeBindBankCard.do", serverUrl, appInfo, userInfo, deviceInfo,
				clmID, marketID, baseInfo);

		this.userId = userId_;
		this.cardId = cardId_;
		
	}

	public void setRemovePostCardServiceLinstener(
			RemovePostCardServiceLinstener serviceLinstener_) {

		this.serviceLinstener = serviceLinstener_;
	}

	@Override
	public void Start(httptaskresult result) {

		if (this.serviceLinstener != null) {

			this.serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {

	}

	@Override
	public void Error(httptaskresult result) {

		// Needs _retryAble and a positive _count; each retry spends one unit of _count, and
		// Failure comes only when no retry is taken.
		if (_retryAble && _count > 0) {

			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {

					try {

						Handler mHandler = getHttpTaskHandler();
						mHandler.sendMessage(mHandler
								.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {

						e.printStackTrace();
					} finally {

						// Stops this one-shot Timer after its single task, even if sending the
						// message threw, so its thread can end.
						timer.cancel();
					}
				}

			}, _delay);
		} else if (this.serviceLinstener != null) {

			this.serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {

		ResultViewModle viewModle = null;

		try {

			String jsString = (String) result.Response;
			JSONObject jsobject = new JSONObject(jsString);
			viewModle = new ResultViewModle(jsobject);

		} catch (Exception e) {

			e.printStackTrace();
			result.Message = e.getMessage();
			// Routes unparseable replies through the retry-or-Failure path, with the exception
			// text in result.Message.
			Error(result);
			return;
		}

		if (this.serviceLinstener != null) {

			this.serviceLinstener.Success(result, viewModle);
		}
	}

	/**
	 * 采用post方法填充参数
	 */
	@Override
	protected String initPostParams() {

		StringBuilder sb = new StringBuilder();

		// Only three pairs are sent, unescaped, with the user id under the key "usrId"; userId
		// "7", cardId "c1" and marketID "m" give "usrId=7&cardId=c1&marketID=m".
		sb.append("usrId=").append(this.userId)
		.append("&").append("cardId=").append(this.cardId)
		.append("&").append("marketID=").append(this.marketID);
		
		return sb.toString();
	}
	
	/**
	 * 获取数据的回调接口
	 */
	public interface RemovePostCardServiceLinstener {

		public void Start(httptaskresult result);

		public void Success(httptaskresult result, ResultViewModle mRemoveModel_);

		public void Failure(httptaskresult result);
	}

	/**
	 * No query string; every request value goes in the body from initPostParams.
	 */
	@Override
	protected String initQueryParams() {
		
		return "";
	}

}
