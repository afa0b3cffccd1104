/*
 * Fetches coupons from /api/user/getViOrCarCoupon.do for a given item id, user id and coupon type,
 * and hands the parsed GetViOrCarCouponModle to a listener. The base class sends the body from
 * initPostParams and calls Start, Complete and Error. Complete parses the JSON reply and routes
 * any exception into Error. Error either schedules a delayed resend through the task Handler while
 * retries remain, or reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.GetViOrCarCouponModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取商品页或购物车优惠券
 * 
 */
public class AsyncGetViOrCarCouponService extends BaseAsyncService{
	private static final String TAG = "AsyncGetViOrCarCouponService";
	private String userId ="";
	private String itemId ="";
	/**
	 * couponType is passed through to the server unchanged, and its value is not checked here.
	 */
	private String couponType="";
	
	public AsyncGetViOrCarCouponService(String actionUrl,
			AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
			String pClmID, String pMarketID, String pBaseInfo,String userId,String itemId,String couponType) {
		super("/api/user/getViOrCarCoupon.do", actionUrl, appInfo, userInfo, deviceInfo, pClmID,
				pMarketID, pBaseInfo);
		this.userId = userId;
		this.itemId = itemId;
		this.couponType=couponType;
	}
	

	@Override
	protected String initQueryParams() {
		return "";
	}

	@Override
	public void Error(httptaskresult arg0) {
		UleLog.debug(TAG,"Error");
		// 重试：延时后向任务 Handler 发送消息 2046
		if(_retryAble && _count > 0){
			_count --;		
			final Timer timer = new Timer();
			timer.schedule(new TimerTask(){
				@Override
				public void run() {
					// The Timer is cancelled at the start of its only run, so no repeat is pending
					// and its thread can end even if sending throws.
					timer.cancel();
					try{
						 Handler h = getHttpTaskHandler();
				    	 Message msg = h.obtainMessage(TASK_RETY_MSG);	    	 
				    	 h.sendMessage(msg);
					}catch(Exception ex){
						ex.printStackTrace();
					}
				}			
			}, _delay);
		}
		else if(serviceLinstener != null)
			serviceLinstener.Failure(arg0);
	}

	@Override
	public void Progress(httptaskresult arg0) {
		UleLog.debug(TAG,"Progress");
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG,"Complete");
		GetViOrCarCouponModle getViOrCarCouponModle;
		try {
			// A non-String Response, bad JSON, or a failing model constructor all reach the catch.
			// The exception message is stored in result.Message and the result goes through Error,
			// which may retry.
			String responseJson = (String) result.Response;
			
			JSONObject object = new JSONObject(responseJson);
			getViOrCarCouponModle = new GetViOrCarCouponModle(object);
				
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			this.Error(result);
			return;
		}
		// Success is called only after parsing worked. Without a listener, the parsed model is
		// discarded.
		if (serviceLinstener != null)
			serviceLinstener.Success(result, getViOrCarCouponModle);
	}

	@Override
	protected String initPostParams() {
		// Pairs go out in the order clmID, marketID, baseInfo, itemId, userId, couponType, joined
		// without URL-encoding, and a null field becomes the text null.
		StringBuilder sb = new StringBuilder();
		sb.append("clmID="+clmID);
		sb.append("&marketID="+marketID);
		sb.append("&baseInfo="+baseInfo);
		sb.append("&itemId="+itemId);
		sb.append("&userId="+userId);
		sb.append("&couponType="+couponType);
		String str=sb.toString();
		return str;
	}
	

	public interface GetViOrCarCouponServiceLinstener{
		void Start(httptaskresult arg0);
		void Success(httptaskresult arg0, GetViOrCarCouponModle mGetViOrCarCouponModle);
		void Failure(httptaskresult arg0);
	}
	
	/**
	 * This single listener slot is replaced by each call to the setter. While it is null, the
	 * callbacks are skipped.
	 */
	protected GetViOrCarCouponServiceLinstener serviceLinstener;
	
	/**
	 * 监听
	 * @param l
	 */
	public void setGetViOrCarCouponServiceLinstener(GetViOrCarCouponServiceLinstener l){
		serviceLinstener = l;
	}

	@Override
	public void Start(httptaskresult arg0) {
		UleLog.debug(TAG,"Start");
		if(serviceLinstener != null)
			serviceLinstener.Start(arg0);
	}
}
