/*
 * Checks a coupon for a mobile order against the endpoint ending in checkMobileCoupon.do. It posts
 * the coupon code, user, order, item and amount values with the shared client fields. The JSON
 * reply is parsed into a CouponInfoViewModle for a CheckCouponServiceLinstener. The overridden
 * hooks relay Start, log Progress and parse the body on Complete. If the body cannot be parsed,
 * the result is sent into Error. Error retries through a delayed handler message while the
 * inherited budget allows and otherwise reports Failure. A listener must be set beforehand, since
 * every relay skips a null listener.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CouponInfoViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncMobileChargeCheckCouponService extends BaseAsyncService{

	/**
	 * Constructor-only request values; one instance describes a single coupon check and cannot be
	 * changed afterwards.
	 */
	private String _couponCode;
	private String _mobile;
	private String userID;
	private String orderId;
	private String itemInfo;
	private String orderType;
	private String couponPropose;
	private String orderAmount;
	
	private static final String TAG = "AsyncMobileChargeCheckCouponService";

	public AsyncMobileChargeCheckCouponService(
			String applicationTag, AppInfo appinfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clm, String marketID, String baseInfo,
			String couponCode, String mobile,  String userID,String orderId,
			String itemInfo,String orderType,String couponPropose,String orderAmount) {
		// Chooses the checkMobileCoupon.do path. The eleven String arguments after deviceInfo are
		// matched by position only, so their order must match the constructor's order.
		super("/api/payment/checkMobileCoupon.do", applicationTag,appinfo,userInfo,deviceInfo,clm,marketID,baseInfo);
		_couponCode = couponCode;
		_mobile = mobile;
		this.userID = userID;
		this.orderId = orderId;
		this.itemInfo = itemInfo;
		this.orderType = orderType;
		this.couponPropose = couponPropose;
		this.orderAmount = orderAmount;
	}

	/**
	 * Success brings the parsed coupon model, Failure arrives once retrying is off or spent, and
	 * Start is relayed as-is.
	 */
	public interface CheckCouponServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, CouponInfoViewModle couponInfo);
		public void Failure(httptaskresult result);
	} 
	
	/**
	 * Set through setCheckCouponServiceLinstener; a null value silences every relay.
	 */
	protected CheckCouponServiceLinstener serviceLinstener;
	
	public void setCheckCouponServiceLinstener(CheckCouponServiceLinstener listener){
		this.serviceLinstener = listener;
	}
	
	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(this.serviceLinstener!=null)
			this.serviceLinstener.Start(result);
		
	}
	
	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// Both conditions are needed. Each retry decrements _count, so a starting value of 1
		// allows one retry, and the following Error reports Failure.
		if(_retryAble && _count>0){
			_count--;
			// retry the request after a delay
			final Timer retryTimer = new Timer();
			// The timer is created per retry and cancels itself when its task starts, so only one
			// delayed run happens and its thread can stop.
			retryTimer.schedule(new TimerTask(){
				public void run(){
					retryTimer.cancel();
					try{
						Handler httpTaskHandler = getHttpTaskHandler();
						// The inherited handler receives TASK_RETY_MSG to repeat the request. If
						// this throws, the stack trace is printed and the listener hears nothing.
						httpTaskHandler.sendMessage(httpTaskHandler.obtainMessage(TASK_RETY_MSG));
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			},_delay);
		}else{
			if(this.serviceLinstener!=null)
				this.serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		CouponInfoViewModle couponModle;
			try {
				// All three steps, the String cast, the JSON parse and the model construction,
				// share one catch. Any of them failing stores the message and routes to Error,
				// which may retry.
				String response = (String)result.Response;
				JSONObject json = new JSONObject(response);
				couponModle = new CouponInfoViewModle(json);
			} catch (Exception e) {
				e.printStackTrace();
				result.Message = e.getMessage();
				Error(result);
				return;
			}
			// Runs only after a successful parse, so the listener never sees an unset model.
			if(this.serviceLinstener!=null)
				this.serviceLinstener.Success(result,couponModle);
	}

	@Override
	protected String initQueryParams() {
		// The query string is always empty.
		StringBuilder params = new StringBuilder();
		return params.toString();
	}
	
	@Override
	protected String initPostParams() {
		// Produces
		// couponCode=…&userID=…&itemInfo=…&orderType=…&couponPropose=…&orderAmount=…&orderId=…&mobile=…&clmID=…&marketID=…&baseInfo=….
		// Values are appended as given, with no encode step, and a null shows up as the text null.
		StringBuilder params = new StringBuilder();
        params.append("couponCode=");
        params.append(_couponCode);
        params.append("&userID=");
        params.append(userID);
        params.append("&itemInfo=");
        params.append(itemInfo);
        params.append("&orderType=");
        params.append(orderType);
        params.append("&couponPropose=");
        params.append(couponPropose);
        params.append("&orderAmount=");
        params.append(orderAmount);
        params.append("&orderId=");
        params.append(orderId);
        params.append("&mobile=");
        params.append(_mobile);
        params.append("&clmID=");
        params.append(clmID);
        params.append("&marketID=");
        params.append(marketID);
        params.append("&baseInfo=");
        params.append(baseInfo);
        return params.toString();
	}

}
