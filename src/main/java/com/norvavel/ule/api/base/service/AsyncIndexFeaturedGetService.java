/*
 * Fetches featured home page sections from /api/mobile/indexFeaturedGet.do and delivers them as an
 * IndexFeatureInfo to an optional IndexFeaturedGetServiceLinstener. Three constructors fill
 * progressively more of the public request fields. initPostParams sends all ten fields every time,
 * whichever constructor was used. Error retries after _delay while _count allows and otherwise
 * reports Failure. Complete parses the JSON response and calls Success, and a parse failure goes
 * through Error so it can retry as well.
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

public class AsyncIndexFeaturedGetService extends BaseAsyncService {
	private static final String TAG = "AsyncIndexFeaturedGetService";
	protected IndexFeaturedGetServiceLinstener serviceLinstener = null;
	/**
	 * These fields are public and are read only when initPostParams runs, so a caller can change
	 * them after construction and before the request is sent.
	 */
	public String sectionKeys = "";
	public String flag;

	public String lat;
	public String lon;
	
	/**
	 * type, startIndex and pageSize stay "" unless the third constructor is used or a caller
	 * assigns them, and they are then sent as empty values.
	 */
	public String type = "";
	public String startIndex = "";
	public String pageSize = "";
	
	
	public AsyncIndexFeaturedGetService(String url, AppInfo app, UserInfo user,
			DeviceInfo device, String clmID, String marketID, String baseInfo,String sectionKeys) {
		super("/api/mobile/indexFeaturedGet.do", url, app, user, device, clmID, marketID, baseInfo);
		// Each constructor sets the inherited cache setting to the same fixed value.
		cache = "0#-1#0";
		this.sectionKeys = sectionKeys;
		// The short constructor blanks flag, lat and lon so they are sent as empty values instead
		// of as the text null.
		this.flag = "";
		this.lat = "";
		this.lon = "";
	}
	
	public AsyncIndexFeaturedGetService(String url, AppInfo app, UserInfo user,
			DeviceInfo device, String clmID, String marketID, String baseInfo,String sectionKeys,String flag,String lat,String lon) {
		super("/api/mobile/indexFeaturedGet.do", url, app, user, device, clmID, marketID, baseInfo);
		cache = "0#-1#0";
		this.sectionKeys = sectionKeys;
		this.flag = flag;
		this.lat = lat;
		this.lon = lon;
	}
	
	public AsyncIndexFeaturedGetService(String url, AppInfo app, UserInfo user,
			DeviceInfo device, String clmID, String marketID, String baseInfo,String sectionKeys,String flag,String lat,String lon,String type,String startIndex,String pageSize) {
		super("/api/mobile/indexFeaturedGet.do", url, app, user, device, clmID, marketID, baseInfo);
		cache = "0#-1#0";
		this.sectionKeys = sectionKeys;
		this.flag = flag;
		this.lat = lat;
		this.lon = lon;
		
		this.type = type;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
		
	}
	
public void setIndexFeaturedGetServiceLinstener(IndexFeaturedGetServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}

	protected String initQueryParams() {
		return "";
	}
	
	@Override
	protected String  initPostParams() {
	// Fields are concatenated as given, so a null argument to the longer constructors appears
	// literally, e.g. lat=null gives "&lat=null".
	return 	"clmID="+clmID+
			"&marketID="+marketID+
			"&sectionKeys="+sectionKeys+
			"&baseInfo="+baseInfo+
			"&flag="+flag+
			"&lat="+lat+
			"&lon="+lon+
			"&type="+type+
			"&startIndex="+startIndex+
			"&pageSize="+pageSize;
	}
	
	
	@Override
	public void Start(httptaskresult data) {
		UleLog.debug(TAG, "Start");
		if (serviceLinstener != null) {
			serviceLinstener.Start(data);
		}
	}

	@Override
	public void Progress(httptaskresult data) {
		// with a progress, no use to retry
		UleLog.debug(TAG, "Progress");
	}

	@Override
	public void Error(httptaskresult data) {
		UleLog.debug(TAG, "Error");
		// Each error uses one retry from _count; when it is 0 or retry is off, Failure is called
		// instead.
		if (_retryAble && _count > 0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					// Cancelling first ends the timer thread after this one run even if posting
					// the retry message throws; a throw is only printed.
					timer.cancel();
					try {
						Handler handler = getHttpTaskHandler();
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, _delay);
		} else {
			if (serviceLinstener != null) {
				serviceLinstener.Failure(data);
			}
		}
	}

	@Override
	public void Complete(httptaskresult data) {
		// process JSON data
    	UleLog.debug(TAG, "Complete");
		IndexFeatureInfo dataItem = null;
		try {
			String response = (String)data.Response;
			
			JSONObject object = new JSONObject(response);
			dataItem = new IndexFeatureInfo(object);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The exception text replaces data.Message, so a later Failure carries the parse error
			// and not the transport result.
			data.Message = ex.getMessage();
			Error(data);

		    return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(data, dataItem);
		}
	}
	
	public interface IndexFeaturedGetServiceLinstener {
		void Start(httptaskresult data);
		
		void Failure(httptaskresult data);

		void Success(httptaskresult data, IndexFeatureInfo item);
	}



}
