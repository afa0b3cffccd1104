/*
 * Loads a user's address list from the getAddresses4EMSCollect endpoint and passes it to a
 * listener as a CollecitonAddressListModle. The constructor keeps the user id and the province,
 * city, area and address ids in private fields and marks the service as HTTPS. initPostParams
 * writes all of them, with clmID, marketID and baseInfo, into the form body, and nothing goes in
 * the query string. Complete parses the reply and calls Success. Failures pass through Error,
 * which retries after _delay through a one-shot Timer posting TASK_RETY_MSG or ends in Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CollecitonAddressListModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取账户下 地址信息集合
 */
public class AsyncEMSCollectionAddressService extends BaseAsyncService {

	private static final String TAG = "AsyncEMSCollectionAddressService";

	/**
	 * Private and set only in the constructor, so the body built by initPostParams is fixed when
	 * the service is created.
	 */
	private String _userId;
	private String provinceId;
	private String cityId;
	private String areaId;
	private String addressId;
	
	public AsyncEMSCollectionAddressService(String pServer, AppInfo pAppInfo,
			UserInfo pUserInfo, DeviceInfo pDeviceInfo, String pClmID,
			String pMarketID, String pBaseInfo, String userID
			,String pProvinceId,String pCityId,String pAreaId,String pAddressId) {
		super("/api/user/getAddresses4EMSCollect.do", pServer, pAppInfo,
				pUserInfo, pDeviceInfo, pClmID, pMarketID, pBaseInfo);
		this._userId = userID;
		this.provinceId = pProvinceId;
		this.cityId = pCityId;
		this.areaId = pAreaId;
		this.addressId = pAddressId;
		this.isHttps = true;
	}

	protected GetCollectionAddressesServiceLinstener serviceLinstener;

	public void setGetAddressesServiceLinstener(
			GetCollectionAddressesServiceLinstener pGetAddressesServiceLinstener) {
		this.serviceLinstener = pGetAddressesServiceLinstener;
	}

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
		if (_retryAble) {
			// Example: with _count at 1, the first error schedules one retry and the next error
			// calls Failure.
			if (_count > 0) {
				_count--;
				final Timer timer = new Timer();
				TimerTask taskptr = new TimerTask() {
					public void run() {
						// The timer is cancelled before posting; the running task still completes,
						// and the timer thread exits afterwards.
						timer.cancel();
						try {
							Handler handler = getHttpTaskHandler();
							// 2046: retry message for the http task handler
							handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						
					}
				};
				timer.schedule(taskptr, _delay);
			} else {
				// With no listener set, a final failure is only logged.
				if (this.serviceLinstener != null)
					serviceLinstener.Failure(result);
			}
		} else {
			if (this.serviceLinstener != null)
				serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		CollecitonAddressListModle getBabyInfoModle;
		try {
			String text = (String) result.Response;
			JSONObject jsonObject = new JSONObject(text);
			// A Response that is not a String or not a JSON object throws, and the catch redirects
			// to Error, which may spend a retry.
			getBabyInfoModle = new CollecitonAddressListModle(jsonObject);
		} catch (Exception ex) {
			ex.printStackTrace();
			result.Message = ex.getMessage();
			this.Error(result);
			return;
		}
		if (serviceLinstener != null)
			serviceLinstener.Success(result, getBabyInfoModle);
	}

	@Override
	protected String initQueryParams() {
		String queryParams = "";
		return queryParams;
	}

	@Override
	protected String initPostParams() {
		// Values are concatenated as stored in a fixed order; e.g. userID "7" starts the body
		// "userID=7&clmID=...", and a null id appears as "provinceId=null".
		String postParams = "userID=" + _userId + "&clmID=" + this.clmID
				+ "&marketID=" + this.marketID + "&baseInfo=" + this.baseInfo
				+ "&provinceId=" + this.provinceId + "&cityId=" + this.cityId
				+ "&areaId=" + this.areaId + "&addressId=" + this.addressId;
		return postParams;
	}

	/**
	 * 通过回调对象传值
	 */
	public interface GetCollectionAddressesServiceLinstener {
		public void Start(httptaskresult result);

		/**
		 * Called only after the reply has parsed into the model.
		 */
		public void Success(httptaskresult result, CollecitonAddressListModle getAddressModle);

		public void Failure(httptaskresult result);
	}

}
