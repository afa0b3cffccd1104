/*
 * Requests phone-recharge coupon information by POSTing order, coupon, item and mobile fields to
 * ConstData.API_URL_GETPHONERECHARGECOUPONINFO through BaseAsyncService, which drives the Start,
 * Progress, Error and Complete callbacks. Complete parses the response text as JSON into a
 * PhoneRechargeCouponInfoModel and hands it to the registered listener. A parse failure is fed
 * into Error, so it uses the same retry budget as a transport failure. Error either schedules a
 * delayed retry message to the task handler or, once retries are off or used up, reports Failure.
 * Outcomes reach a listener only while one is set; with none, each callback just logs.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.PhoneRechargeCouponInfoModel;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class  AsyncShoppingPhoneRechargeCouponInfoService extends  BaseAsyncService{
	private static final String TAG = "AsyncShoppingPhoneRechargeCouponInfoService";
	public AsyncShoppingPhoneRechargeCouponInfoService(String server,
			AppInfo appinfo, UserInfo userinfo, DeviceInfo deviceinfo,
			String clmID, String marketID,String baseInfo,String userID,String orderId,
			String couponCode,String itemInfo,String orderType,String couponPropose,
			String mobile,String orderAmount) {
		// The endpoint path comes from ConstData and the shared fields go to the base class. The
		// eight request-specific values are stored as given, with no null or format check, and are
		// read back only in initPostParams.
		super(ConstData.API_URL_GETPHONERECHARGECOUPONINFO, server, appinfo, userinfo, deviceinfo,
				clmID, marketID,baseInfo);
		this.userID = userID;
		this.orderId = orderId;
		this.couponCode = couponCode;
		this.itemInfo = itemInfo;
		this.orderType = orderType;
		this.couponPropose = couponPropose;
		this.mobile = mobile;
		this.orderAmount = orderAmount;
	}
	
	@Override
	/**
	 * 请求失败调用方法
	 */
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		
		// Retry only while the inherited retry flag is on and the counter is positive. Each pass
		// decrements the counter, so with _count at 2, two failures retry and the third reaches
		// Failure.
		if (_retryAble && _count > 0) {
			_count--;			
			// A fresh one-shot Timer is created for each retry and cancelled inside its own task,
			// so its background thread ends after this run; _delay is the wait in milliseconds, as
			// Timer.schedule takes it.
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					t.cancel();
					try {
						// The retry is not sent from the timer thread; instead TASK_RETY_MSG is
						// posted to the handler from getHttpTaskHandler. An exception here is only
						// printed, and no Failure callback follows.
						Handler handler = getHttpTaskHandler();
						//通知Handler重新发起请求
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex){
						ex.printStackTrace();
					}
				}}
			,this._delay );
		}else if (this.serviceLinstener !=null){
			this.serviceLinstener.Failure(result);
		}
	}

	@Override
	/**
	 * 请求开始发送
	 */
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if(this.serviceLinstener !=null){
			this.serviceLinstener.Start(result);
		}
	}

	@Override
	/**
	 * 请求处理中
	 */
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");
		
	}

	@Override
	/**
	 * 请求处理完成调用方法
	 */
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		// Stays null until parsing succeeds, so Success is reached only with a built model.
		PhoneRechargeCouponInfoModel model = null;
		try {
			//响应字符串
			String json = (String) result.Response;
			//json转对象
			JSONObject jsonobj = new JSONObject(json);
			model = new PhoneRechargeCouponInfoModel(jsonobj);
			
		} catch(Exception exp){
			// Any failure here, such as a Response that is not a String or text that is not a JSON
			// object, becomes an error. The exception message replaces result.Message and the same
			// retry path runs, so a malformed body can be requested again.
			UleLog.excaption(exp);
			
			result.Message = exp.getMessage();
			this.Error(result);
			
			return;
		}
		
		if (this.serviceLinstener != null) {
			this.serviceLinstener.Success(result, model);
		}
	}
	
	@Override
	protected String initPostParams() {
		
		// Values are joined as stored, without encode, and the inherited clmID, marketID and
		// baseInfo are appended last.
		String queryParamsStr = "userID=" +this.userID
				+"&orderId=" +this.orderId
				+"&couponCode=" +this.couponCode
				+"&itemInfo=" +this.itemInfo
				+"&orderType=" +this.orderType
				+"&couponPropose=" +this.couponPropose
				+"&mobile=" +this.mobile
				+"&orderAmount=" + this.orderAmount
				+"&clmID=" + this.clmID
				+"&marketID=" + this.marketID
				+"&baseInfo=" + this.baseInfo;

		return queryParamsStr;
	}
	
	@Override
	protected String initQueryParams() {
		// Returns no query parameters; every field travels in the POST body built by
		// initPostParams.
		String queryParamsStr= "";
		return queryParamsStr;
	}

	protected PhoneRechargeCouponInfoServiceLinstener serviceLinstener;
	
	public void setPhoneRechargeCouponInfoServiceLinstener(
			PhoneRechargeCouponInfoServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	
	/**
	 * Start is called when the request is sent, then Success with the parsed model, or Failure
	 * once no retry is left.
	 */
	public interface PhoneRechargeCouponInfoServiceLinstener{
		void Start(httptaskresult result);
		void Success(httptaskresult result, PhoneRechargeCouponInfoModel model);
		void Failure(httptaskresult result);
	}

	private String userID;
	private String orderId;
	private String couponCode;
	private String itemInfo;
	private String orderType;
	private String couponPropose;
	private String mobile;
	private String orderAmount;

}
