/*
 * Fetches featured content for a set of section keys from /mobilead/recommond/featuredGets.do and
 * reports an IndexFeatureInfo to one optional listener. The section keys are the only parameter
 * and are placed in the query string, with an empty body. Complete parses the JSON reply and calls
 * Success. Parse failures fall into Error, which retries after a delay while retries remain and
 * otherwise calls Failure.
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

public class AsyncCDNFeaturedGetsService extends BasePpcaAsyncService {
	private static final String TAG = "AsyncCDNFeaturedGetService";
	
	public interface CDNFeaturedGetsServiceLinstener { 
		void Success(httptaskresult ret, IndexFeatureInfo indexFeatureInfo);
		void Start(httptaskresult ret);
		void Failure(httptaskresult ret);
	}
	
	protected CDNFeaturedGetsServiceLinstener serviceLinstener;
	
	/**
	 * The empty default is replaced by the constructor argument, including when that argument is
	 * null.
	 */
	public String sectionKeys = "";
	
	public AsyncCDNFeaturedGetsService(String _servieceAddress, 
			AppInfo _appInfo, 
			UserInfo _userInfo, 
			DeviceInfo _deviceInfo, 
			String _clmID, 
			String _marketID, 
			String _baseInfo, 
			String _sectionKeys) {
		super("/mobilead/recommond/featuredGets.do", _servieceAddress, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		this.sectionKeys = _sectionKeys;
	}
	
	public void setCDNFeaturedGetsServiceLinstener(CDNFeaturedGetsServiceLinstener serviceLinstener) {
    	this.serviceLinstener = serviceLinstener;
    }
	;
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
		// Each call with retries remaining consumes one. With _count at 2, two retries are
		// scheduled and the third error reaches Failure.
		if (this._retryAble && _count > 0) {
			_count--;
			// A new Timer is created per retry and cancelled in finally, so its thread ends after
			// the single delayed run.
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
			// If the response is not a String or not a JSON object, this throws. The error message
			// then goes into ret.Message and is handled by Error instead of Success.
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
		// The keys are appended as given, without encoding. With sectionKeys a,b the query is
		// ?sectionKeys=a,b.
		return "?" + "sectionKeys=" + sectionKeys;
	}

	@Override
	protected String initPostParams() {
		return "";
	}
}
