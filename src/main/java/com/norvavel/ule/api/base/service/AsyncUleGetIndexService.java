/*
 * Posts section keys to /api/mobile/indexCommentGet.do and parses the JSON reply into an
 * IndexViewModleV4 for one registered listener. Complete sends any parse failure through Error.
 * Error either schedules a one-shot Timer that posts TASK_RETY_MSG to the task handler after
 * _delay, using up one of the inherited _count retries, or calls Failure when retrying is off or
 * exhausted.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexViewModleV4;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 获取商城首页评论列表返回类
 * 
 * 
 */
public class AsyncUleGetIndexService extends BaseAsyncService {
	/**
	 * The constructor overwrites the "" default, so a null argument is sent as the text "null"
	 * rather than as an empty value.
	 */
	private String sectionKeys="";

	/**
	 * 重载构造函数
	 * @param _apiServerPath
	 * @param _appInfo
	 * @param _userInfo
	 * @param _deviceInfo
	 * @param _clmID
	 * @param _marketID
	 * @param _baseInfo
	 * @param _sectionKeys
	 */
	public AsyncUleGetIndexService(String _apiServerPath, AppInfo _appInfo, UserInfo _userInfo,
								   DeviceInfo _deviceInfo, String _clmID, String _marketID,
								   String _baseInfo, String _sectionKeys) {
		super("/api/mobile/indexCommentGet.do", _apiServerPath, _appInfo, _userInfo, _deviceInfo,
				_clmID, _marketID, _baseInfo);
		this.sectionKeys = _sectionKeys;
	}

	//region Event & Delegate

	/**
	 * 设置 获取首页事件侦听器对象
	 * @param _getIndexServiceLinstener
	 */
	public void setGetIndexServiceLinstener(GetIndexServiceLinstener _getIndexServiceLinstener) {
		// Replaces any earlier listener. Passing null silences all three callbacks.
		this._getIndexServiceLinstener = _getIndexServiceLinstener;
	}

	/**
	 * 首页事件侦听器对象
	 */
	private GetIndexServiceLinstener _getIndexServiceLinstener;

	/**
	 * 首页事件侦听器接口类
	 */
	public interface GetIndexServiceLinstener {

		public void Start(httptaskresult result);

		public void Success(httptaskresult result, IndexViewModleV4 message);

		public void Failure(httptaskresult result);
	}

	//endregion

	//region override

	@Override
	public void Start(httptaskresult result) {
		if (_getIndexServiceLinstener != null) {
			_getIndexServiceLinstener.Start(result);
		}
	}

	@Override
	public void Error(httptaskresult result) {
		// 重试。当可重试标示为真，并且重试次数大于0
		if (_retryAble && _count > 0) {
			--_count;
			// A new Timer runs this task once after _delay milliseconds and cancels itself inside
			// run, so its thread does not outlive the single retry.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					timer.cancel();
					try {
						Handler handler = getHttpTaskHandler();
						// 通过请求处理器重新发起请求
						Message msg = handler.obtainMessage(TASK_RETY_MSG);
						handler.sendMessage(msg);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, _delay);
			return;
		}
		// Reached when _retryAble is false or _count has reached zero. Each earlier failure spent
		// one count, so _count 1 allows exactly one retry.
		if (_getIndexServiceLinstener != null) {
			_getIndexServiceLinstener.Failure(result);
		}
	}

	@Override
	public void Complete(httptaskresult result) {
		IndexViewModleV4 index = null;
		try {
			// 处理返回Json，填充为一个IndexViewModleV4
			String json = (String) result.Response;
			JSONObject jo = new JSONObject(json);

			// The whole top-level JSON object is passed in. Any exception from this constructor is
			// handled like a parse error below.
			index = new IndexViewModleV4(jo);

		} catch (Exception ex) {
			ex.printStackTrace();
			result.Message = ex.getMessage();
			// A reply that cannot be parsed follows the same retry-then-Failure path as a request
			// error, with the exception text left in result.Message.
			Error(result);
			return;
		}
		if (_getIndexServiceLinstener != null) {
			_getIndexServiceLinstener.Success(result, index);
		}
	}

	@Override
	public void Progress(httptaskresult result) {

	}

	@Override
	protected String initQueryParams() {
		return "";
	}

	/**
	 * post请求
	 */
	@Override
	protected String initPostParams() {
		StringBuilder postParams = new StringBuilder();
		// sectionKeys comes first and is not encoded. For example, the value K gives
		// sectionKeys=K&clmID=…&marketID=…&baseInfo=….
		postParams.append("sectionKeys=").append(sectionKeys)
				  .append("&clmID=").append(clmID).append("&marketID=")
				  .append(marketID).append("&baseInfo=").append(baseInfo);
		return postParams.toString();
	}
	
	//endregion
}
