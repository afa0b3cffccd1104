/*
 * Requests home skin data from /api/mobile/indexFeaturedGet.do, the same path the featured service
 * uses, but parses the reply as an IndexSkinInfo for an optional IndexSkinInfoLinstener. The
 * request body carries the base fields plus sectionKeys and flag. Start goes to the listener and
 * Progress is only logged. Error retries after a delay while attempts remain and otherwise reports
 * Failure. Complete parses the JSON for Success and sends a parse failure through Error.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexSkinInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncIndexSkinService extends BaseAsyncService {
	private static final String TAG = "AsyncIndexSkinService";
	protected IndexSkinInfoLinstener serviceLinstener = null;
	public String sectionKeys = "";
	/**
	 * Set to "" by the constructor; as a public field a caller can change it before the request
	 * body is built.
	 */
	public String flag;

	public AsyncIndexSkinService(String url, AppInfo app, UserInfo user,
			DeviceInfo device, String clmID, String marketID, String baseInfo,String sectionKeys) {
		super("/api/mobile/indexFeaturedGet.do", url, app, user, device, clmID, marketID, baseInfo);
		// Sets the inherited cache setting to the same fixed value the featured service uses.
		cache = "0#-1#0";
		this.sectionKeys = sectionKeys;
		this.flag = "";
	}
	
public void setIndexSkinInfoLinstener(IndexSkinInfoLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}

	@Override
	protected String  initPostParams() {
	// sectionKeys goes out unencoded, as given; a null value would be sent as the text null.
	return 	"clmID="+clmID+
			"&marketID="+marketID+
			"&sectionKeys="+sectionKeys+
			"&baseInfo="+baseInfo+
			"&flag="+flag;
	}
	
	protected String initQueryParams() {
		return "";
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
		// Only while retry is enabled and _count is positive; each error uses one attempt, then
		// Failure is reported.
		if (_retryAble && _count > 0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					// The timer is cancelled before sending, so its thread ends after this single
					// run even if getting the handler throws.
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
		IndexSkinInfo dataItem = null;
		try {
			String response = (String)data.Response;
			
			JSONObject object = new JSONObject(response);
			dataItem = new IndexSkinInfo(object);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Stores the parse error text on the result before Error, so a final Failure shows why
			// the skin data was rejected.
			data.Message = ex.getMessage();
			Error(data);

		    return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(data, dataItem);
		}
	}
	
	//定义接口获取服务回调消息
	public interface IndexSkinInfoLinstener {
		void Start(httptaskresult data);
		
		void Failure(httptaskresult data);

		void Success(httptaskresult data, IndexSkinInfo item);
	}



}
