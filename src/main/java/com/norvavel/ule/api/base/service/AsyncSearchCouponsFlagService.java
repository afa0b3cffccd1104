/*
 * Queries whether coupons are available, posting to a fixed coupon-search path instead of a
 * ConstData constant, with searchType and the inherited channel fields in the body. The base
 * request flow calls back into this class. Complete parses the reply into a SearchCouponsFlagModle
 * for the listener's Success, a parse failure is handed to Error, and Error retries after _delay
 * while _count remains, otherwise calling Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.SearchCouponsFlagModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncSearchCouponsFlagService extends BaseAsyncService{
	private static final String TAG = "AsyncSearchCouponsFlagService";
	protected SearchCouponsFlagServiceLinstener serviceLinstener;
	
	/* 查询有无可使用优惠券
	 * String searchType 	是	1查询有无可用优惠券，9 查询有无可用优惠券和优惠券列表
	 */
	public String searchType = "";

	/**
	 * 查询有无可使用优惠券
	 * @param String serverUrl  优乐付地址
	 * @param AppInfo appInfo  app信息
	 * @param UserInfo userInfo  用户信息
	 * @param DeviceInfo deviceInfo  设备信息
	 * @param String clmID  渠道号(如uledev)
	 * @param String marketID  市场id(默认01)
	 * @param String baseInfo  基本信息json字符串
	 * @param String searchType  1查询有无可用优惠券，9 查询有无可用优惠券和优惠券列表
	 */
	public AsyncSearchCouponsFlagService(String serverUrl, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,  
				 String clmID, String marketID, String baseInfo, String searchType) {
		super("/uleWalletWeb/searchCoupons/searchCouponsFlag", serverUrl, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
		// Stored as given. A null becomes the text "null" in the body, because initPostParams
		// concatenates it directly.
		this.searchType = searchType;
	}

	/**   
	 * 设置监听事件   
	 * @param l 
	 */   
	public void setSearchCouponsFlagServiceLinstener(SearchCouponsFlagServiceLinstener l) {  
		this.serviceLinstener = l;  
	} 
	
	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");
		// One retry is used per error until _count reaches 0 or retrying is off; after that the
		// listener gets Failure.
		if (_retryAble && _count>0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					try {
						Handler httpTaskHandler = getHttpTaskHandler();
						// 2046: 重新执行请求
						httpTaskHandler.sendMessage(httpTaskHandler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						// Cancel sits in finally so the timer's thread is released even when
						// getting the handler or sending the message throws.
						timer.cancel();
					}
				}
			}, _delay);
			
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(result);
			}
		}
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
		SearchCouponsFlagModle returndata;
		try {
			String response = (String) result.Response;
			JSONObject jsonObj = new JSONObject(response);
			// The reply is parsed into SearchCouponsFlagModle, the type Success expects. Any
			// exception while building it goes to Error like a request failure.
			returndata = new SearchCouponsFlagModle(jsonObj);
		} catch (Exception e) {
			e.printStackTrace();
			result.Message = e.getMessage();
			Error(result);
			return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(result, returndata);
		}
	}

	@Override
	protected String initPostParams() {
		// Besides searchType, the inherited clmID, marketID and baseInfo are appended as-is, with
		// no encoding. For example, searchType 9, clmID uledev and marketID 01 give
		// searchType=9&clmID=uledev&marketID=01&baseInfo= followed by baseInfo.
		String param =  "searchType="+searchType+"&clmID="+clmID+"&marketID="+marketID
				+"&baseInfo=" +baseInfo;

		return param;
	}

	@Override
	protected String initQueryParams() {
		String param = "";
		return param;
	}
	
	//查询有无可使用优惠券,监听器
	public interface SearchCouponsFlagServiceLinstener {
        public void Start(httptaskresult result);
        public void Success(httptaskresult result , SearchCouponsFlagModle returndata);
        public void Failure(httptaskresult result);
    }

}
