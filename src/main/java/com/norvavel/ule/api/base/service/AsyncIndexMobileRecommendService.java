/*
 * Fetches mobile recommendations from /api/mobile/getMobileRecommend.do and builds an
 * IndexMobileRecommendInfoModle for an optional IndexMobileRecommendServiceLinstener. The single
 * constructor sets sectionKeys and show1 and blanks flag, lat and lon. initPostParams sends all
 * eleven fields. Error retries after _delay while _count allows and otherwise reports Failure.
 * Complete parses the JSON using the same sectionKeys the request sent, and a parse failure goes
 * through Error.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexMobileRecommendInfoModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncIndexMobileRecommendService extends BaseAsyncService {
	private static final String TAG = "AsyncIndexMobileRecommendService";
	protected IndexMobileRecommendServiceLinstener serviceLinstener = null;
	public String sectionKeys = "";
	public String show1="";
	public String flag;

	public String lat;
	public String lon;
	
	/**
	 * No constructor sets these three, so they are sent as "" unless a caller assigns the public
	 * fields before the request is built.
	 */
	public String type = "";
	public String startIndex = "";
	public String pageSize = "";
	
	public AsyncIndexMobileRecommendService(String url, AppInfo app, UserInfo user,
			DeviceInfo device, String clmID, String marketID, String baseInfo,String sectionKeys,String show1) {
		super("/api/mobile/getMobileRecommend.do", url, app, user, device, clmID, marketID, baseInfo);
		// Sets the inherited cache setting to a fixed value for this request.
		cache = "0#-1#0";
		this.sectionKeys = sectionKeys;
		this.flag = "";
		this.lat = "";
		this.lon = "";
		this.show1=show1;
	}
	

public void setIndexMobileRecommendServiceLinstener(IndexMobileRecommendServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}

	protected String initQueryParams() {
		return "";
	}
	
	@Override
	protected String  initPostParams() {
	// Values are concatenated as stored, so a null sectionKeys or show1 is sent as the text null.
	return 	"clmID="+clmID+
			"&marketID="+marketID+
			"&sectionKeys="+sectionKeys+
			"&show1="+show1+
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
		// Each failed attempt decrements _count; when no attempts remain, or retry is off, Failure
		// is reported.
		if (_retryAble && _count > 0) {
			_count--;
			// A one-shot Timer posts the retry message after _delay; cancelling it in finally ends
			// the timer thread whether or not the send throws.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						timer.cancel();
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
		IndexMobileRecommendInfoModle dataItem = null;
		try {
			String response = (String)data.Response;
			
			JSONObject object = new JSONObject(response);
			// sectionKeys is passed again so the model reads the sections that were requested;
			// changing the field between request and response changes what is parsed.
			dataItem = new IndexMobileRecommendInfoModle(object,sectionKeys);
		} catch (Exception ex) {
			ex.printStackTrace();
			data.Message = ex.getMessage();
			Error(data);

		    return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(data, dataItem);
		}
	}
	
	
	public interface IndexMobileRecommendServiceLinstener {
		void Start(httptaskresult data);
		
		void Failure(httptaskresult data);

		void Success(httptaskresult data, IndexMobileRecommendInfoModle item);
	}



}
