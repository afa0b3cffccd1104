/*
 * Requests a verification code for binding a bank card from /api/payment/getCodeForBindBankCard.do
 * and parses the JSON reply into a ResultViewModle for an optional listener. The card holder's
 * user, identity, card and order details sit in public fields that initPostParams joins into the
 * post body with the common clmID, marketID and baseInfo. Complete parses the reply, and a parse
 * failure goes through Error, which retries on a timer while the budget lasts and otherwise
 * reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @see 邮局绑定银行卡发验证码接口service get
 */
public class AsyncGetPostBankBindCodeService extends BaseAsyncService {
	public interface GetPostBankBindCodeServiceLinstener {
		void Start(httptaskresult result);
		void Success(httptaskresult result, ResultViewModle succ);
		void Failure(httptaskresult result);
	}	
	
	private static final String TAG = "AsyncGetPostBankBindCodeService";
	protected GetPostBankBindCodeServiceLinstener serviceLinstener;
	/**
	 * Set by the constructor and sent by initPostParams under keys of the same names; any field
	 * left null is sent as the text null.
	 */
	public String userID;
	public String userName;
	public String userMobile;
	public String certType;
	public String certNo;
	public String cardNo;
	public String needPay;
	public String amount;
	public String orderId;
	
	
	public AsyncGetPostBankBindCodeService(String host, 
			AppInfo appInfo, 
			UserInfo userInfo, 
			DeviceInfo deviceInfo, 
			String clmID, 
			String marketID, 
			String baseInfo,
			String userID,
			String userName,
			String userMobile,
			String certType,
			String certNo,
			String cardNo,
			String needPay,
			String amount,
			String orderId
			) {
		//Post银行卡绑定时需要验证码接口
		super("/api/payment/getCodeForBindBankCard.do", host, appInfo, userInfo, 
				deviceInfo, clmID, marketID, baseInfo);
		this.userID = userID;
		this.userName = userName;
		this.userMobile = userMobile;
		this.certType = certType;
		this.certNo = certNo;
		this.cardNo = cardNo;
		this.needPay = needPay;
		this.amount = amount;
		this.orderId = orderId;
	}
	
	/**
	 * Null is allowed; each callback checks the listener before forwarding.
	 */
	public void setGetPostBankBindCodeServiceLinstener(GetPostBankBindCodeServiceLinstener listener){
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
		ResultViewModle succ;
		// Any exception from the cast, the parse or the model constructor records its message on
		// result and is handled as an error, spending a retry rather than reaching Success.
		try {
			String json = (String)result.Response;
			JSONObject jso = new JSONObject(json);
			succ = new ResultViewModle(jso);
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
		// While retries are enabled and _count is above 0, one retry is spent and a one-shot Timer
		// posts TASK_RETY_MSG after _delay, with no listener call; otherwise Failure is reported.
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
						// In finally so the Timer's thread ends after its one run even if posting
						// fails.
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
		// The nine card-binding values go first in this order, then clmID, marketID and baseInfo;
		// for example amount 10 and orderId o1 appear as
		// amount=10&orderId=o1&clmID=c&marketID=m&baseInfo=b at the end.
		String params = "userID="+this.userID + "&"+
						"userName="+this.userName + "&"+
						"userMobile="+this.userMobile + "&"+
						"certType="+this.certType + "&"+
						"certNo="+this.certNo + "&"+
						"cardNo="+this.cardNo + "&"+
						"needPay="+this.needPay + "&"+
						"amount="+this.amount + "&"+
						"orderId="+this.orderId + "&"+
						"clmID=" + this.clmID + "&" + 
						"marketID=" + this.marketID + "&" + 
						"baseInfo=" + this.baseInfo;
		return params;
	}
}
