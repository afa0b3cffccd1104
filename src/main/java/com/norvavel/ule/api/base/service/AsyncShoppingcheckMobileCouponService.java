/*
 * Checks a coupon against an order through the path /api/payment/checkMobileCoupon.do and hands a
 * parsed CouponInfoViewModle to one listener. It takes the same request values as the HTTP coupon
 * check service above except businessType. initPostParams writes those eight values, then clmID,
 * marketID and baseInfo, into an ampersand-separated key=value string. Complete parses the
 * response, and parse failures go through Error, which retries after a delay while the budget
 * lasts and otherwise calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CouponInfoViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingcheckMobileCouponService extends BaseAsyncService {

	/**
	 * Log lines from this class carry this tag, not the class name, so search logs for it.
	 */
	private static final String TAG = "AsyncMobileChargeCheckCouponService";
	

	public AsyncShoppingcheckMobileCouponService(String baseHttpUrl,AppInfo pubParmsSource, UserInfo userInfo,DeviceInfo deviceInfo,  String clmID, String marketID,String baseInfo,String userID,String orderId ,String couponCode,String itemInfo,String orderType,String couponPropose,String mobile,String orderAmount) {
		super("/api/payment/checkMobileCoupon.do",baseHttpUrl,pubParmsSource, userInfo,deviceInfo, clmID,marketID,baseInfo);
		// Values are stored as passed; a null is later written as the text null in the body.
		this.userID=userID;
		this.orderId=orderId;
		this.couponCode=couponCode;
		this.itemInfo=itemInfo;
		this.orderType=orderType;
		this.couponPropose=couponPropose;
		this.mobile=mobile;
		this.orderAmount=orderAmount;
	}
	// 页面事件接口
	protected checkMobileCouponServiceLinstener serviceLinstener;

	private String userID="";
	
	private String orderId="";
	
	private String couponCode="";
	
	private String itemInfo="";
	
	private String orderType="";
	
	private String couponPropose="";
	
	private String mobile="";
	
	private String orderAmount="";

	// 初始化post请求参数
	protected String initPostParams() {
		StringBuilder s = new StringBuilder();
		
		// Produces, for example, userID=42&orderId=O1&...&orderAmount=10 followed by the three
		// shared fields.
		s.append("userID").append("=").append(userID);
		s.append("&").append("orderId").append("=").append(orderId);
		s.append("&").append("couponCode").append("=").append(couponCode);
		s.append("&").append("itemInfo").append("=").append(itemInfo);
		s.append("&").append("orderType").append("=").append(orderType);
		s.append("&").append("couponPropose").append("=").append(couponPropose);
		s.append("&").append("mobile").append("=").append(mobile);
		s.append("&").append("orderAmount").append("=").append(orderAmount);
		s.append("&").append("clmID").append("=").append(clmID);
		s.append("&").append("marketID").append("=").append(marketID);
		s.append("&").append("baseInfo").append("=").append(baseInfo);
		return s.toString();
	}

	@Override
	protected String initQueryParams() {
		// No query parameters are added for this request.
		return "";
	}

	// 页面事件接口
	public interface checkMobileCouponServiceLinstener {
		// 开始触发方法
		public void Start(httptaskresult result);

		public void Success(httptaskresult result, CouponInfoViewModle viewModel);

		public void Failure(httptaskresult result);
	}

	public void setCheckMobileCouponServiceLinstener(checkMobileCouponServiceLinstener l) {
		// Only one listener is kept; null disables callbacks.
		this.serviceLinstener = l;
	}

	// 请求执行过程中的处理器
	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null)
			serviceLinstener.Start(result);
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// With 1 retry left, an error drops _count to 0 and schedules a retry; the next error
		// calls Failure.
		if (_retryAble) {// 是否进行重试
			if (_count > 0) {
				_count--;
				final Timer timer = new Timer();
				// The timer fires once after _delay milliseconds on its own thread and posts
				// TASK_RETY_MSG to the inherited handler.
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						try {
							Handler ha = getHttpTaskHandler();
							// 重新发起请求
							Message msg = ha
									.obtainMessage(TASK_RETY_MSG);
							ha.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Cancelling in finally ends the timer thread even if sending the
							// message throws.
							timer.cancel();
						}
					}
				}, _delay);
			} else {
				if (serviceLinstener != null)
					serviceLinstener.Failure(result);
			}
		} else if (serviceLinstener != null)
			serviceLinstener.Failure(result);
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		CouponInfoViewModle viewModel;
		try {
			// Cast, JSON and model-constructor exceptions are all caught below.
			String resultStr = (String) result.Response;
			JSONObject j = new JSONObject(resultStr);
			viewModel = new CouponInfoViewModle(j);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text goes into result.Message before Error runs, so a retry or Failure
			// follows as for a failed request.
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, viewModel);
	}
}
