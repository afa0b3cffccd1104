/*
 * Sets a user's default address by POSTing the user ID and address ID to /api/user/setAddress.do.
 * BaseAsyncService runs the callbacks. Complete parses the JSON reply into an AddressViewModle and
 * passes it to the listener's Success, whose declared parameter type is ResultViewModle; a parse
 * failure goes through Error. Error retries with a delayed handler message while the inherited
 * counter allows, then reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AddressViewModle;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingSetDefAddService extends BaseAsyncService {
	private static final String TAG = "AsyncGetAddressDetailService";

	public AsyncShoppingSetDefAddService(String server, AppInfo appinfo, UserInfo userinfo,
			DeviceInfo deviceinfo,String clmID,String marketID, String baseInfo, String userID
			, String addressId){
			super("/api/user/setAddress.do", server, appinfo, userinfo, deviceinfo,clmID,marketID, baseInfo);
			this._userID=userID;
			this._addressid=addressId;
	}

	/**
	 * Registers the listener; with none set, every callback only logs.
	 */
	public void SetDefAddServiceLinstener(SetDefAddServiceLinstener instener) {
		this.serviceLinstener = instener;
	}

	@Override
	public void Start(httptaskresult result) {
		UleLog.debug(TAG, "Start");
		if (this.serviceLinstener != null) {
			this.serviceLinstener.Start(result);
		}
	}

	@Override
	public void Progress(httptaskresult result) {
		UleLog.debug(TAG, "Progress");

	}

	@Override
	public void Error(httptaskresult result) {
		UleLog.debug(TAG, "Error");

		// Each failure spends one retry. Once _count reaches zero or retries are off, Failure is
		// reported.
		if (_retryAble && _count > 0) {
			_count--;
			// The timer is cancelled inside its task, so its thread ends after this single run.
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					t.cancel();
					try {
						Handler handler = getHttpTaskHandler();
						// 通知Handler重新发起请求
						handler.sendMessage(handler.obtainMessage(TASK_RETY_MSG));
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, this._delay);
		} else if (this.serviceLinstener != null) {
			this.serviceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		UleLog.debug(TAG, "Complete");
		// Null until parsed, so Success only follows a completed parse.
		AddressViewModle  addressViewModle= null;
		try {
			// 响应字符串
			String json = (String) result.Response;
			
			// json转对象
			JSONObject jsonobj = new JSONObject(json);
			addressViewModle  = new AddressViewModle(jsonobj);
			
		} catch (Exception exp) {
			// The exception text replaces result.Message before Error decides between a retry and
			// Failure.
			exp.printStackTrace();
			result.Message = exp.getMessage();
			this.Error(result);
			return;
		}

		if (this.serviceLinstener != null) {
			this.serviceLinstener.Success(result,addressViewModle);
		}
	}

	@Override
	protected String initPostParams() {
		// The address ID is sent under the key addressid, and values are joined as stored without
		// encode.
		String queryParamsStr = 
					"userID="+_userID
				   +"&addressid="+_addressid
				   +"&clmID="+this.clmID
				   +"&marketID="+this.marketID
		           +"&baseInfo="+this.baseInfo;
		return queryParamsStr;
	}

	@Override
	protected String initQueryParams() {
		// No query parameters; both IDs go in the POST body.
		return "";
	}

	protected SetDefAddServiceLinstener serviceLinstener;
	/**
	 * Both are set once in the constructor and read only by initPostParams.
	 */
	private String _userID;
	private String _addressid;

	/**
	 * Success declares ResultViewModle, so the AddressViewModle passed from Complete must be
	 * assignable to that type and reaches the listener as a ResultViewModle.
	 */
	public interface SetDefAddServiceLinstener {
		void Start(httptaskresult result);
		void Success(httptaskresult result, ResultViewModle  resultViewModle);
		void Failure(httptaskresult result);
	}
}
