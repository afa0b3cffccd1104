/*
 * Loads red packet rain activity information from /api/user/getRPActivityInfos.do and hands it as
 * a RedPacketRainModle to an optional IndexGetRPActivityInfosServiceLinstener. The request body
 * has only the three base fields. Start is forwarded to the listener and Progress is only logged.
 * Error retries after a delay while attempts remain and otherwise reports Failure. Complete parses
 * the JSON response for Success, and a malformed response takes the Error path.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.RedPacketRainModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncIndexGetRPActivityInfosService extends BaseAsyncService {
	private static final String TAG = "AsyncIndexGetRPActivityInfosService";
	/**
	 * Null until its setter is called; each callback checks it, so events are dropped without one.
	 */
	protected IndexGetRPActivityInfosServiceLinstener serviceLinstener = null;

	public AsyncIndexGetRPActivityInfosService(String url, AppInfo app, UserInfo user,
			DeviceInfo device, String clmID, String marketID, String baseInfo) {
		super("/api/user/getRPActivityInfos.do", url, app, user, device, clmID, marketID, baseInfo);
	}

	public void setIndexGetRPActivityInfosServiceLinstener(IndexGetRPActivityInfosServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	protected String initQueryParams() {
		return "";
	}
	
	@Override
	protected String  initPostParams() {
	// Only the base fields from the constructor are sent, in this order, e.g.
	// "clmID=c&marketID=m&baseInfo=b".
	return 	"clmID="+clmID+
			"&marketID="+marketID+
			"&baseInfo="+baseInfo;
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
		// Each error consumes one attempt from _count; at 0, or with retry disabled, the listener
		// gets Failure.
		if (_retryAble && _count > 0) {
			_count--;
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					try {
						// The retry is posted as a TASK_RETY_MSG message on the task's handler
						// after _delay, and the timer thread is cancelled in finally even if this
						// throws.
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
    	RedPacketRainModle dataItem = null;
		try {
			String response = (String)data.Response;
			JSONObject object = new JSONObject(response);
			dataItem = new RedPacketRainModle(object);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The parse error message is stored before Error runs, so a final Failure reports why
			// the JSON was rejected.
			data.Message = ex.getMessage();
			Error(data);
		    return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(data, dataItem);
		}
	}
	
	public interface IndexGetRPActivityInfosServiceLinstener {
		void Start(httptaskresult data);
		
		void Failure(httptaskresult data);

		void Success(httptaskresult data, RedPacketRainModle item);
	}
}
