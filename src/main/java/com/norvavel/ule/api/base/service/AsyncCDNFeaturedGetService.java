/*
 * Fetches a page of featured items for given section keys from /mobilead/recommond/featuredGet.do
 * and reports an IndexFeatureInfo to one optional listener. All parameters travel in the query
 * string built by initQueryParams, while initPostParams leaves the body empty. Complete parses the
 * response into an IndexFeatureInfo and passes it to Success. Any parse exception is routed into
 * Error, which schedules a delayed retry while retries remain and otherwise reports Failure.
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

public class AsyncCDNFeaturedGetService extends BasePpcaAsyncService {
	
	private static final String TAG = "AsyncCDNFeaturedGetService";
	public  interface CDNFeaturedGetServiceLinstener { 
		public void Success(httptaskresult ret, IndexFeatureInfo indexFeatureInfo);
		public void Start(httptaskresult ret);
		public void Failure(httptaskresult ret);
	}
	protected CDNFeaturedGetServiceLinstener serviceLinstener;
	/**
	 * These empty-string defaults are always overwritten by the constructor, so a null argument
	 * still replaces them.
	 */
	public String sectionKeys = "";
	public String type = "";
	public String startIndex = "";
	public String pageSize = "";
	
	public AsyncCDNFeaturedGetService(String _servieceAddress, 
			AppInfo _appInfo, 
			UserInfo _userInfo, 
			DeviceInfo _deviceInfo, 
			String _clmID, 
			String _marketID, 
			String _baseInfo, 
			String _sectionKeys, 
			String _featureType, 
			String _startIndex, 
			String _pageSize) {
		super("/mobilead/recommond/featuredGet.do", _servieceAddress, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		this.sectionKeys = _sectionKeys;
		// The feature type comes from _featureType.
		this.type = _featureType;
		this.startIndex = _startIndex;
		this.pageSize = _pageSize;
	}
	
	public void setCDNFeaturedGetServiceLinstener(CDNFeaturedGetServiceLinstener serviceLinstener) {
    	this.serviceLinstener = serviceLinstener;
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
			// once the task has run.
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
			// A non-String Response or invalid JSON throws here. The message is stored in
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
		// Values are appended without encoding. With sectionKeys a, type 1, startIndex 0 and
		// pageSize 10, this yields ?sectionKeys=a&type=1&startIndex=0&pageSize=10, and a null
		// value appears as the text null.
		return "?" + "sectionKeys=" + sectionKeys + "&type=" + type + "&startIndex=" + startIndex + "&pageSize=" + pageSize;
	}

	@Override
	protected String initPostParams() {
		return "";
	}
}
