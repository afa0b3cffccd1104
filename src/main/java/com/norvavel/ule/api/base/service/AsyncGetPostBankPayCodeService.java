/*
 * Requests a payment verification code for a bank card from
 * /api/payment/getCodeForPayByBankCardNew.do and parses the reply into a PostBankCodeViewModle for
 * an optional listener. Two constructors differ only in whether escOrderId and channel are given;
 * the shorter leaves them null. Complete parses the JSON; a parse failure goes through Error,
 * which spends a retry on a timer while any remain and otherwise reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PostBankCodeViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @see 邮政银行卡支付获取验证码
 */
public class AsyncGetPostBankPayCodeService extends BaseAsyncService {
	
	public interface GetPostBankPayCodeServiceLinstener {
		void Start(httptaskresult result);
		void Success(httptaskresult result, PostBankCodeViewModle succ);
		void Failure(httptaskresult result);
	}
	
	private static final String TAG = "AsyncGetPostBankPayCodeService";
	protected GetPostBankPayCodeServiceLinstener serviceLinstener;
	public String userID;
	public String cardId;
	public String amount;
	/**
	 * Left null by the shorter constructor, so the body then carries escOrderId=null and
	 * channel=null.
	 */
	public String escOrderId;
	public String channel;
	
	public AsyncGetPostBankPayCodeService(String host, 
			AppInfo appInfo, 
			UserInfo userInfo, 
			DeviceInfo deviceInfo, 
			String clmID, 
			String marketID, 
			String baseInfo,
			String userID,
			String cardId,
			String amount) {
		super("/api/payment/getCodeForPayByBankCardNew.do", host, appInfo, userInfo, 
				deviceInfo, clmID, marketID, baseInfo);
		this.userID = userID;
		this.cardId = cardId;
		this.amount = amount;
	}
	public AsyncGetPostBankPayCodeService(String host, 
			AppInfo appInfo, 
			UserInfo userInfo, 
			DeviceInfo deviceInfo, 
			String clmID, 
			String marketID, 
			String baseInfo,
			String userID,
			String cardId,
			String amount,
			String escOrderId,
			String channel) {
		super("/api/payment/getCodeForPayByBankCardNew.do", host, appInfo, userInfo, 
				deviceInfo, clmID, marketID, baseInfo);
		this.userID = userID;
		this.cardId = cardId;
		this.amount = amount;
		this.escOrderId = escOrderId;
		this.channel = channel;
	}
	/**
	 * Null is allowed; each callback checks the listener first.
	 */
	public void setGetPostBankPayCodeServiceLinstener(GetPostBankPayCodeServiceLinstener listener){
		serviceLinstener = listener;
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
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		PostBankCodeViewModle succ;
		// Any exception from the cast, the parse or the model constructor stores its message on
		// result and is handled as an error instead of reaching Success.
		try {
			String json = (String)result.Response;
			JSONObject jso = new JSONObject(json);
			succ = new PostBankCodeViewModle(jso);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, succ);
		}
	}
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// While retries are on and _count is above 0, one is spent and a one-shot Timer posts
		// TASK_RETY_MSG after _delay; the listener hears of Failure only once none are left.
		if (this._retryAble && this._count > 0) {
			this._count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						handler.sendMessage(handler.
								obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// In finally so the Timer thread stops after its single task even if
						// posting throws.
						timer.cancel();
					}
				}
			}, _delay);
		}
		else if (serviceLinstener != null) {
			serviceLinstener.Failure(result);
		}
	}

	@Override
	protected String initQueryParams() {
		String params = "";
		return params;
	}

	@Override
	protected String initPostParams() {
		// userID goes out under the key usrId, and the body always ends with an empty format=
		// pair. Example with the shorter constructor, userID u, cardId k, amount 5:
		// usrId=u&cardId=k&amount=5&clmID=c&marketID=m&baseInfo=b&escOrderId=null&channel=null&format=.
		String params = "usrId=" + this.userID + "&" +
						"cardId=" + this.cardId + "&"+
						"amount=" + this.amount + "&"+
						"clmID=" + this.clmID + "&" + 
						"marketID=" + this.marketID + "&" + 
						"baseInfo=" + this.baseInfo+ "&"+
						"escOrderId=" + this.escOrderId+ "&"+
						"channel=" + this.channel+ "&"+
						"format=";
		return params;
	}
}
