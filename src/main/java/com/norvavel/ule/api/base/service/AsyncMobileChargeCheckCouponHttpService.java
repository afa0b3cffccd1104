/*
 * Asks the coupon-check endpoint ending in checkMobileCouponHttp.do whether a coupon applies to a
 * mobile order. It posts the coupon code, user, order and item details with the shared client
 * fields. The JSON reply is parsed into a CouponInfoViewModle and handed to a
 * CheckCouponServiceLinstener. The overridden hooks relay Start, log Progress, parse on Complete
 * and on Error either schedule a delayed retry through the inherited handler or report Failure. A
 * failed parse is treated as an Error, so it can consume a retry just like a failed request.
 * Callbacks reach the listener only if one has been set.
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

public class AsyncMobileChargeCheckCouponHttpService extends BaseAsyncService{

	/**
	 * The eight request values are private and set only in the constructor, so each instance
	 * checks exactly one coupon-and-order combination.
	 */
	private String _couponCode;
	private String _mobile;
	private String userID;
	private String orderId;
	private String itemInfo;
	private String orderType;
	private String couponPropose;
	private String orderAmount;
	
	private static final String TAG = "AsyncMobileChargeCheckCouponHttpService";

	public AsyncMobileChargeCheckCouponHttpService(
			String applicationTag, AppInfo appinfo,
			UserInfo userInfo, DeviceInfo deviceInfo, String clm, String marketID, String baseInfo,
			String couponCode, String mobile,  String userID,String orderId,
			String itemInfo,String orderType,String couponPropose,String orderAmount) {
		// Fixes the endpoint and passes the shared context up. The eight values must be given in
		// the constructor's order, since several are plain Strings and a swap would compile.
		super("/api/payment/checkMobileCouponHttp.do", applicationTag,appinfo,userInfo,deviceInfo,clm,marketID,baseInfo);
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
	 * Start is relayed unchanged, Success carries the parsed coupon model, and Failure comes only
	 * when no retry remains.
	 */
	public interface CheckCouponServiceLinstener {
		public void Start(httptaskresult result);
		public void Success(httptaskresult result, CouponInfoViewModle couponInfo);
		public void Failure(httptaskresult result);
	} 
	
	/**
	 * Declared after the interface it uses. While it is null, Start, Success and Failure are all
	 * skipped.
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
		// A retry is scheduled only if retrying is on and _count is positive. With _count 2, two
		// errors retry and the third reaches Failure, provided nothing else resets the count.
		if(_retryAble && _count>0){
			_count--;
			// retry the request after a delay
			final Timer timer = new Timer();
			// A one-shot Timer waits _delay and then cancels itself before acting, so its thread
			// ends after this run.
			timer.schedule(new TimerTask(){
				public void run(){
					timer.cancel();
					try{
						Handler httpTaskHandler = getHttpTaskHandler();
						// Re-running the request means posting TASK_RETY_MSG to the inherited
						// handler. An exception is printed, and neither a retry nor a Failure
						// follows.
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
				// A non-String response, invalid JSON or a CouponInfoViewModle constructor failure
				// puts the exception message in the result. The result then goes through Error
				// instead of Success.
				String response = (String)result.Response;
				JSONObject json = new JSONObject(response);
				couponModle = new CouponInfoViewModle(json);
			} catch (Exception e) {
				e.printStackTrace();
				result.Message = e.getMessage();
				Error(result);
				return;
			}
			// Reached only when parsing succeeded, so Success never receives a partially built
			// model.
			if(this.serviceLinstener!=null)
				this.serviceLinstener.Success(result,couponModle);
	}

	@Override
	protected String initQueryParams() {
		// No query parameters; the result is always the empty string.
		StringBuilder params = new StringBuilder();
		return params.toString();
	}
	
	@Override
	protected String initPostParams() {
		// Body order: couponCode, userID, itemInfo, orderType, couponPropose, orderAmount,
		// orderId, mobile, clmID, marketID, baseInfo. No value goes through encode, and a null
		// appends the text null.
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
