/*
 * Uploads an image for a user by posting form fields to /api/user/imageUpload.do through
 * BaseAsyncService, and passes each stage of the request to an optional
 * ImageUploadServiceLinstener. initPostParams builds the request body from initPostParamsMap and
 * URL-encodes it with getEncodeParams. Start is forwarded to the listener and Progress only logs.
 * Error schedules a retry while retries remain and otherwise reports Failure. Complete parses the
 * response as JSON into an UpLoadImage and calls Success, but a parse failure goes through Error,
 * so it can also cause a retry.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UpLoadImage;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncImageUploadService extends BaseAsyncService {
	private static final String TAG = "AsyncImageUploadService";
	/**
	 * Stays null until setImageUploadServiceLinstener is called; every callback checks it first,
	 * so without a listener the outcome is only logged.
	 */
	protected ImageUploadServiceLinstener serviceLinstener = null;
	
	private String userId;
	private String fileString;

	public AsyncImageUploadService(String url, AppInfo app, UserInfo user,
			DeviceInfo device, String clmID, String marketID, String baseInfo,String userId,String fileString) {
		super("/api/user/imageUpload.do", url, app, user, device, clmID, marketID, baseInfo);
		
		this.userId = userId;
		this.fileString = fileString;
	}

	public void setImageUploadServiceLinstener(ImageUploadServiceLinstener serviceLinstener) {
		this.serviceLinstener = serviceLinstener;
	}
	
	protected String initQueryParams() {
		return "";
	}
	
	// URL-encodes each key and value and joins them as key=value pairs separated by '&'
	protected String  getEncodeParams(Map<String, String> result , String charset){
		StringBuilder queryString = new StringBuilder();
		try {
			for (Map.Entry<String, String> param : result.entrySet()) {
				// A null key or value is encoded as an empty string, so a null userId is sent as
				// "userId=" and not as the text null.
				queryString.append(URLEncoder.encode(param.getKey() == null ? "" : param.getKey(), charset));
				queryString.append('=');
				queryString.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), charset));
				queryString.append('&');
			}
		} catch (UnsupportedEncodingException e) {
			// Wraps the checked exception so callers need no throws clause; initPostParams always
			// passes UTF-8, which Java always supports.
			throw new RuntimeException("Encoding not supported: " + charset, e);
		}
		// Strips the '&' left after the last pair, and an empty map yields "". Example:
		// {userId="7", bussinessUnit="item"} gives "userId=7&bussinessUnit=item" or the reverse
		// order, because HashMap iteration order is not fixed.
		return queryString.toString().equals("") ? "":queryString.toString().substring(0, queryString.toString().length() -1);
    }
	
	protected Map<String, String> initPostParamsMap(){
		Map<String, String> paraMap = new HashMap<String, String>();
		paraMap.put("clmID", clmID);
		paraMap.put("marketID", marketID);
		paraMap.put("baseInfo", baseInfo);
		paraMap.put("userId", userId);
		// bussinessUnit is the one field with a fixed value; it is the same for every upload.
		paraMap.put("bussinessUnit", "item");
		paraMap.put("fileString", fileString);
		return paraMap;
	}
	
	@Override
	protected String  initPostParams() {
		return getEncodeParams(initPostParamsMap(), "UTF-8");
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
		// Each error uses up one attempt from _count; once it reaches 0, or when retry is
		// disabled, the listener gets Failure instead.
		if (_retryAble && _count > 0) {
			_count--;
			// A one-shot Timer waits _delay and then posts TASK_RETY_MSG to the task's handler;
			// cancelling the timer inside run ends its thread after this single run.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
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
		UpLoadImage dataItem = null;
		try {
			String response = (String)data.Response;
			JSONObject object = new JSONObject(response);
			dataItem = new UpLoadImage(object);
		} catch (Exception ex) {
			ex.printStackTrace();
			// The parse error message overwrites data.Message before Error runs, so a Failure
			// callback can see why the response was rejected. A Response that is not a String
			// fails the cast above and takes this same path.
			data.Message = ex.getMessage();
			Error(data);
		    return;
		}
		if (serviceLinstener != null) {
			serviceLinstener.Success(data, dataItem);
		}
	}
	
	public interface ImageUploadServiceLinstener {
		void Start(httptaskresult data);
		
		void Failure(httptaskresult data);

		void Success(httptaskresult data, UpLoadImage item);
	}
}
