/*
 * Loads featured index content from /api/mobile/indexFeaturedGet.do and parses the JSON reply into
 * an IndexFeatureInfo for an optional listener. Three constructors take growing sets of request
 * fields; all set the inherited cache field to the same value, and fields a constructor does not
 * take keep empty strings. initPostParams builds the body from the public fields as they stand
 * when it is called. Parse failures in Complete go through Error and spend a retry like a failed
 * request.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexFeatureInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncGetPayMonthService extends BaseAsyncService {
	
	public interface IndexFeaturedGetServiceLinstener {
		void Start(httptaskresult result);
		void Success(httptaskresult result, IndexFeatureInfo succ);
		void Failure(httptaskresult result);
	}
	
	private static final String TAG = "AsyncGetPayMonthService";
	protected IndexFeaturedGetServiceLinstener serviceLinstener;
	/**
	 * The empty-string defaults keep type, startIndex and pageSize in the body with empty values
	 * when a shorter constructor leaves them unset.
	 */
	public String sectionKeys ="";
	public String flag;
	public String lat;
	public String lon;
	public String type ="";
	public String startIndex="";
	public String pageSize="";
	
	public AsyncGetPayMonthService(String host, 
			AppInfo appInfo, 
			UserInfo userInfo, 
			DeviceInfo deviceInfo, 
			String clmID, 
			String marketID, 
			String baseInfo,
			String sectionKeys ) {
		super("/api/mobile/indexFeaturedGet.do", host, appInfo, userInfo, 
				deviceInfo, clmID, marketID, baseInfo);
		cache = "0#-1#0";
		this.sectionKeys = sectionKeys;
		// Set to empty rather than left null, so the body carries flag=, lat= and lon= instead of
		// the text null.
		this.flag = "";
		this.lat = "";
		this.lon = "";
	}
	
	public AsyncGetPayMonthService(String host, 
			AppInfo appInfo, 
			UserInfo userInfo, 
			DeviceInfo deviceInfo, 
			String clmID, 
			String marketID, 
			String baseInfo,
			String sectionKeys,
			String flag,
			String lat,
			String lon) {
		super("/api/mobile/indexFeaturedGet.do", host, appInfo, userInfo, 
				deviceInfo, clmID, marketID, baseInfo);
		cache = "0#-1#0";
		this.sectionKeys = sectionKeys;
		this.flag = flag;
		this.lat = lat;
		this.lon = lon;
	}
	public AsyncGetPayMonthService(String host,
			AppInfo appInfo,
			UserInfo userInfo,
			DeviceInfo deviceInfo,
			String clmID,
			String marketID,
			String baseInfo,
			String sectionKeys,
			String flag,
			String lat,
			String lon,
			String type, 
			String startIndex, 
			String pageSize){
		super("/api/mobile/indexFeaturedGet.do", host, appInfo, userInfo,
				deviceInfo, clmID, marketID, baseInfo);
		cache = "0#-1#0";
		this.sectionKeys = sectionKeys;
		this.flag = flag;
		this.lat = lat;
		this.lon = lon;
		this.type = type;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
	}	
	/**
	 * Null is allowed; every callback checks the listener before forwarding.
	 */
	public void setIndexFeaturedGetServiceLinstener(IndexFeaturedGetServiceLinstener listener){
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
		IndexFeatureInfo succ;
		// Any exception in casting, parsing or building the model records its message on result
		// and is treated as an error, so Success is skipped.
		try {
			String json = (String)result.Response;
			JSONObject jso = new JSONObject(json);
			succ = new IndexFeatureInfo(jso);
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
		// With retries enabled and _count above 0, one retry is used and a one-shot Timer posts
		// TASK_RETY_MSG after _delay without notifying the listener; otherwise Failure is
		// reported.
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
						// In finally so the Timer thread stops after its one task even if posting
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
		// No query string; every value goes in the post body.
		String params = "";
		return params;
	}

	@Override
	protected String initPostParams() {
		// Ten keys in fixed order. Example with the first constructor, sectionKeys s, clmID c,
		// marketID m, baseInfo b:
		// clmID=c&marketID=m&sectionKeys=s&baseInfo=b&flag=&lat=&lon=&type=&startIndex=&pageSize=.
		String params = "clmID=" + this.clmID + "&" + 
				"marketID=" + this.marketID + "&" + 
				"sectionKeys=" + this.sectionKeys + "&" + 
				"baseInfo=" + this.baseInfo + "&" +
				"flag=" + this.flag + "&" +
				"lat="+this.lat+"&"+
				"lon="+this.lon + "&" +
				"type="+this.type + "&"+
				"startIndex="+this.startIndex + "&"+
				"pageSize="+this.pageSize;
		return params;
	}
}
