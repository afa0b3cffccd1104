/*
 * Fetches featured index content from /mobilead/recommond/indexFeaturedGet.do for given section
 * keys, optionally with a flag and a latitude/longitude pair, and reports an IndexFeatureInfo to
 * one optional listener. Both constructors set the inherited cache field to the same value. They
 * differ only in whether flag, lat and lon come from the caller or are left empty. Parameters go
 * in the query string and the body is empty. Complete parses the JSON reply for Success, and parse
 * or network failures go through Error's delayed retry before Failure is reported.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexFeatureInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 首页-CDN 主推获取接口
 *
 */
public class AsyncCDNIndexFeaturedGetService extends BasePpcaAsyncService {
	
	private static final String TAG = "AsyncIndexFeaturedGetService";
	public  interface IndexFeaturedGetServiceLinstener { 
		public void Success(httptaskresult ret, IndexFeatureInfo ret2);
		public void Start(httptaskresult ret);
		public void Failure(httptaskresult ret);
	}
	protected IndexFeaturedGetServiceLinstener serviceLinstener;
	
	public String sectionKeys = "";
	public String type = "";
	public String startIndex = "";
	public String pageSize = "";
	public String flag;
	public String lat;
	public String lon;
	
	/**
	 * flag、lat、lon 均为空
	 */
	public AsyncCDNIndexFeaturedGetService(String _servieceAddress, 
			AppInfo _appInfo, 
			UserInfo _userInfo,
			DeviceInfo _deviceInfo, 
			String _clmID, 
			String _marketID, 
			String _baseInfo,
			String _sectionKeys) {
		super("/mobilead/recommond/indexFeaturedGet.do", _servieceAddress, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		// The inherited cache field receives the same value in both constructors, before the
		// request fields are stored.
		this.cache = "0#-1#0";
		this.sectionKeys = _sectionKeys;
		// Empty strings rather than null, so the query still carries flag=&lat=&lon= with empty
		// values.
		this.flag = "";
		this.lat = "";
		this.lon = "";
	}
	
	/**
	 * 客户构造函数，需要用户手工指定
	 */
	public AsyncCDNIndexFeaturedGetService(String _servieceAddress, 
			AppInfo _appInfo, 
			UserInfo _userInfo,
			DeviceInfo _deviceInfo, 
			String _clmID, 
			String _marketID, 
			String _baseInfo,
			String _sectionKeys,
			String _flag,
			String _lat,
			String _lon) {
		// flag, lat and lon are taken from the caller unchecked. A null one becomes the text null
		// in the query.
		super("/mobilead/recommond/indexFeaturedGet.do", _servieceAddress, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		this.cache = "0#-1#0";
		this.sectionKeys = _sectionKeys;
		this.flag = _flag;
		this.lat = _lat;
		this.lon = _lon;
	}
	
    public void setIndexFeaturedGetServiceLinstener(IndexFeaturedGetServiceLinstener _serviceLinstener){
    	this.serviceLinstener = _serviceLinstener;
    }
    
	@Override
	public void Start(httptaskresult ret) {
		UleLog.debug(TAG, "Start");
		if (this.serviceLinstener != null)
    		this.serviceLinstener.Start(ret);
	}

	@Override
	public void Progress(httptaskresult ret) {
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult ret) {
		UleLog.debug(TAG, "Error");
		// Each call with retries remaining uses one up. With _count at 2, the first two errors
		// schedule retries and the third goes to Failure.
		if (this._retryAble && _count > 0) {
			_count--;
			// A one-shot Timer fires once after _delay. Cancelling it in finally stops its thread
			// even if posting the message threw.
			final Timer t = new Timer();

            // Create Timer for repeatable exec
            t.schedule(new TimerTask() {
                @Override
                public void run() {
                	try	{
                		Handler handler = getHttpTaskHandler();
                    	Message msg = handler.obtainMessage(TASK_RETY_MSG);
                    	handler.sendMessage(msg);
                	}
                	catch (Exception e) {
                		e.printStackTrace();
                	}
                	finally {
                		t.cancel();
                	}
                }
            }, _delay);
		} else {
			if (this.serviceLinstener != null)
	    		this.serviceLinstener.Failure(ret);
		}
	}

	@Override
	public void Complete(httptaskresult ret) {
		UleLog.debug(TAG, "Complete");
		IndexFeatureInfo indexFeatureInfo = null;
		try {
			// A non-String Response or invalid JSON throws here. The message is placed in
			// ret.Message and Error decides between retry and Failure.
			String Message = (String) ret.Response;
			
			JSONObject jsonObject = new JSONObject(Message);

			indexFeatureInfo = new IndexFeatureInfo(jsonObject);

		} catch (Exception ex) {
			ex.printStackTrace();
			ret.Message = ex.getMessage();
			this.Error(ret);
			return;
		}
		
		if (this.serviceLinstener != null)
    		this.serviceLinstener.Success(ret, indexFeatureInfo);
	}

	@Override
	protected String initQueryParams() {
		// Nothing is encoded. With sectionKeys a, flag 1, lat 10.5 and lon 20.25, this yields
		// ?sectionKeys=a&flag=1&lat=10.5&lon=20.25.
		return "?" + "sectionKeys=" + sectionKeys + "&flag=" + flag + "&lat=" + lat + "&lon=" + lon;
	}

	@Override
	protected String initPostParams() {
		return "";
	}
}
