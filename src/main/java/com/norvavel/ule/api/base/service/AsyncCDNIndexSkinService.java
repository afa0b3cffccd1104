/*
 * Requests index skin data for given section keys from /mobilead/recommond/indexFeaturedGet.do,
 * the same path the featured lookup uses. It parses the JSON reply into an IndexSkinInfo for one
 * optional listener. Only sectionKeys is sent, in the query string, with an empty body. A parse
 * failure is passed to Error, which retries after a delay while retries remain and otherwise calls
 * Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexSkinInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 首页-皮肤获取接口
 * 
 */
public class AsyncCDNIndexSkinService extends BasePpcaAsyncService {
	private static final String TAG = "AsyncIndexSkinService";
	
	public interface IndexSkinInfoLinstener { 
		void Success(httptaskresult ret, IndexSkinInfo indexSkinInfo);
		void Start(httptaskresult ret);
		void Failure(httptaskresult ret);
	}
	
	protected IndexSkinInfoLinstener serviceLinstener;
	
	public String sectionKeys = "";
	public String flag;
	
	public AsyncCDNIndexSkinService(String _servieceAddress, AppInfo _appInfo, UserInfo _userInfo, 
			DeviceInfo _deviceInfo, String _clmID, String _marketID, String _baseInfo,
			String _sectionKeys) {
		super("/mobilead/recommond/indexFeaturedGet.do", _servieceAddress, _appInfo, _userInfo, _deviceInfo, _clmID, _marketID, _baseInfo);
		// The inherited cache field is set before the section keys are stored.
		this.cache = "0#-1#0";
		this.sectionKeys = _sectionKeys;
		this.flag = "";
	}
	
	public void setIndexSkinInfoLinstener(IndexSkinInfoLinstener _serviceLinstener) {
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
		IndexSkinInfo indexSkinInfo = null;
		try {
			// If the response is not a String or not a JSON object, this throws. The message then
			// goes to ret.Message and Error handles it instead of Success.
			String Message = (String) ret.Response;
			
			JSONObject jsonObject = new JSONObject(Message);

			indexSkinInfo = new IndexSkinInfo(jsonObject);

		} catch (Exception ex) {
			ex.printStackTrace();
			ret.Message = ex.getMessage();
			this.Error(ret);
			return;
		}
		
		if (this.serviceLinstener != null)
    		this.serviceLinstener.Success(ret, indexSkinInfo);
	}

	@Override
	protected String initQueryParams() {
		// The keys are appended without encoding. With sectionKeys a the query is ?sectionKeys=a,
		// and a null value becomes the text null.
		return "?" + "sectionKeys=" + sectionKeys;
	}

	@Override
	protected String initPostParams() {
		return "";
	}
}
