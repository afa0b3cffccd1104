/*
 * Requests a red packet rain draw by posting user, activity and phone fields to
 * /api/user/drawRedPacketRain.do, and reports each stage to an optional
 * IndexDrawRedPacketRainServiceLinstener. The constructor stores the arguments, and initPostParams
 * joins them with the base fields into a form body. Start goes to the listener, and Progress is
 * only logged. Error retries after a delay while attempts remain and otherwise calls Failure.
 * Complete turns the JSON response into a DrawRedPacketRainItem for Success, and sends a parse
 * failure back through Error.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.text.TextUtils;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.DrawRedPacketRainItem;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncIndexDrawRedPacketRainService extends BaseAsyncService {
	private static final String TAG = "AsyncIndexDrawRedPacketRainService";
	protected IndexDrawRedPacketRainServiceLinstener serviceLinstener = null;
	private String userID = "";
	private String actCode="";
	/**
	 * Sent as channel in every request; no constructor or setter changes it.
	 */
	private String channel = "200000";
	private String mobileNumber="";

	public AsyncIndexDrawRedPacketRainService(String url, AppInfo app, UserInfo user,
			DeviceInfo device, String clmID, String marketID, String baseInfo,String userID,String actCode,String mobileNumber) {
		super("/api/user/drawRedPacketRain.do", url, app, user, device, clmID, marketID, baseInfo);
		// An empty or null argument leaves the field at its "" default, so the body never carries
		// the text null for these three fields.
		if(!TextUtils.isEmpty(userID)){
			this.userID=userID;
		}
		if(!TextUtils.isEmpty(actCode)){
			this.actCode=actCode;
		}
		if(!TextUtils.isEmpty(mobileNumber)){
			this.mobileNumber=mobileNumber;
		}
	}

	public void setIndexDrawRedPacketRainServiceLinstener(IndexDrawRedPacketRainServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	protected String initQueryParams() {
		return "";
	}
	
	@Override
	protected String  initPostParams() {
	// Fields are joined in a fixed order and sent exactly as stored, without encoding, e.g.
	// "...&userID=&actCode=A1&channel=200000&mobileNumber=" when no user id was given.
	return 	"clmID="+clmID+
			"&marketID="+marketID+
			"&baseInfo="+baseInfo+
			"&userID="+userID+
			"&actCode="+actCode+
			"&channel="+channel+
			"&mobileNumber="+mobileNumber;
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
		// Only while retry is enabled and _count is positive; each pass decrements it, so the
		// listener gets Failure after the last attempt.
		if (_retryAble && _count > 0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					try {
						Handler handler = getHttpTaskHandler();
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						// Cancelling in finally stops the timer thread even when getting the
						// handler or sending the message throws.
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
    	DrawRedPacketRainItem dataItem = null;
		try {
			String response = (String)data.Response;
			JSONObject object = new JSONObject(response);
			dataItem = new DrawRedPacketRainItem(object);
		} catch (Exception ex) {
			ex.printStackTrace();
			// Sets the exception text as the message before Error, which may retry the request or
			// report Failure with this message.
			data.Message = ex.getMessage();
			Error(data);
		    return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(data, dataItem);
		}
	}
	
	public interface IndexDrawRedPacketRainServiceLinstener {
		void Start(httptaskresult data);
		
		void Failure(httptaskresult data);

		void Success(httptaskresult data, DrawRedPacketRainItem item);
	}
}
