/*
 * Base for services that send one HTTP request through a thread pool and receive its events back
 * on an Android Handler. A caller sets retry and transport options, then calls getData. getData
 * checks the app info, stamps a timing id, builds a Configitem whose body and query come from the
 * subclass, lets an optional listener add headers, and starts an HTTP or HTTPS task. The task
 * reports through the handler, which maps each event to Start, Progress, Error or Complete and
 * updates state. A retry message posted to the same handler reruns getData from scratch.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.Configor;
import com.norvavel.ule.api.base.Ihttptaskhandler;
import com.norvavel.ule.api.base.ThreadsPool;
import com.norvavel.ule.api.base.httptaskException;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.task.runablehttptask4ule;
import com.norvavel.ule.api.base.task.runablehttptask4ulehttps;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.log.UleMobileLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 异步接口请求基类
 **/
public abstract class BaseAsyncService implements Ihttptaskhandler {


	/**
	 * 回调状态
	 */
	public enum State {
		ready,
		loading,
		error,
		finished
	}

	/**
	 * 当前状态
	 */
	public State state = State.ready;

	/**
	 *  缓存使用时间单位 0: 分钟；1：小时；2：天；3：周
	 */

	public static final int MINUTE = 0;
	public static final int HOUR = 1;
	public static final int DAY = 2;
	public static final int WEEK = 3;
	public static final int DELAY = 1;
	public static final int NATURAL = 2;
	public static final int NO_CAHCE = 0;
	public static final int NULL = -1;


	protected String serverURL = "";
	protected AppInfo App = null;
	protected DeviceInfo Device = null;
	protected UserInfo User = null;
	protected String server = "";
	protected String cache;
	protected String clmID = "";
	protected String marketID = "";
	protected String baseInfo = "";
	protected boolean isHttps = false;
	/**
	 * 是否使用 https 发起请求
	 */
	protected boolean isHttps_flag = true;
	protected HashMap<String, String> params = new HashMap<String, String>();
	protected Configitem config;
	private String id = "";
	protected String key;
	protected HeadParamsListener listener = null;
	protected long time;

	protected boolean needSave;

	public BaseAsyncService(String serverURL,String server,AppInfo App, UserInfo user, DeviceInfo Device, String clmID,String marketID , String baseInfo)
	{
		state = State.ready;
		this.serverURL = serverURL;
		this.server = server;
		this.App = App;
		this.User = user;
		this.Device = Device;
		this.clmID = clmID;
		this.marketID = marketID;
		this.baseInfo = baseInfo;
		// With the constants above this yields "0#-1#0".
		cache = NO_CAHCE + "#" + NULL + "#0";
	}

	public BaseAsyncService(String serverURL,String server,AppInfo App, UserInfo user, DeviceInfo Device, String clmID,String marketID , String baseInfo, long time)
	{
		state = State.ready;
		this.time = time;
		this.serverURL = serverURL;
		this.server = server;
		this.App = App;
		this.User = user;
		this.Device = Device;
		this.clmID = clmID;
		this.marketID = marketID;
		this.baseInfo = baseInfo;
		cache = NO_CAHCE + "#" + NULL + "#0";
	}

	/**
	 * 设置是否使用 https 协议
	 * @param isHttps
	 */
	public void setHttps(boolean isHttps){
		this.isHttps = isHttps;
	}

	public void setHttpsFlag(boolean flag){
		this.isHttps_flag = flag;
	}

	/**
	 * Count is the number of retries left and delay the wait in milliseconds; the subclasses'
	 * Error methods read and decrement these.
	 */
	public void setRetryAble(boolean flag, int count, int delay) {
		this._retryAble = flag;
		this._count = count;
		this._delay = delay;
	}

	protected boolean _retryAble;
	protected int  _count;
	protected int _delay;

	public final void getData() throws Exception {


		if (checkAppkeyErr(App))
		{
			throw new Exception("Error:appKey is empty!");
		}
		if (checkAppSecErr(App))
		{
			throw new Exception("Error:appSec is empty!");
		}
		if (checkUserTokenErr(User))
		{
			throw new Exception("Error:userToken is empty");
		}

		// The millisecond timestamp keys the timing log and is replaced on every call, retries
		// included, so the end or cancel entry refers to the latest attempt.
		id = System.currentTimeMillis() + "";
		UleMobileLog.onActionStart(null, "API耗时", serverURL, id, "20");
		this.config = new Configitem(this.server,
				this.serverURL, "",
				"",
				this.App, this.User,this.time);
		// setconfig fills PostParams and QueryParams from the subclass before the header listener
		// runs, so the listener sees the finished parameters.
		this.config = this.setconfig(config);
		/**
		 * 若设置了HeadParamsListener监听，则由其设置此次请求的头部参数
		 */
		if(listener != null){
			UleLog.debug("BaseAsyncService","BaseAsyncService getData listener != null");
			listener.setHeadParams(this.config);
		}

		this.execute(this.config);
	}

	/**
	 * A hook for subclasses: returning true makes getData throw before any request is built.
	 */
	protected boolean checkUserTokenErr(UserInfo user) {
		return false;
	}

	protected boolean checkAppSecErr(AppInfo appinfo) {
		return false;
	}

	protected boolean checkAppkeyErr(AppInfo appinfo) {
		// For example, an Appkey of "  " trims to empty, so getData throws.
		return (appinfo == null || appinfo.Appkey==null || appinfo.Appkey
				.trim().equals(""));
	}

	protected abstract String initQueryParams();

	protected abstract String initPostParams();

	protected Configitem setconfig(Configitem config)
	{

		config.PostParams = this.initPostParams();
		config.QueryParams = this.initQueryParams();
		return config;
	};

	public void setonHeadParamsListener(HeadParamsListener listener){
		this.listener = listener;
	}

	/**
	 * Form-encodes a value's text as UTF-8 for a POST body or a query, so a null value is sent as
	 * "null". UTF-8 is always supported, so the raw fallback is not expected to run.
	 */
	public static String encode(Object value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	protected void execute(Configitem config) {
		state = State.loading;
		// isHttps_flag defaults to true, so the HTTPS task is used unless setHttpsFlag(false) was
		// called.
		if(!isHttps_flag){
			try {
				new runablehttptask4ule(this.getExcecutor(), this.getHttpTaskHandler(), config).start();
			} catch (httptaskException e) {
				e.printStackTrace();
				UleMobileLog.onActionCancel(id);
				state = State.error;
				// The failure is logged as a cancelled action and rethrown unchecked, so getData
				// callers see a RuntimeException; when this is reached from a retry message, the
				// handler catches and prints it.
				throw new RuntimeException(e);
			}
		}else{
			try {
				new runablehttptask4ulehttps(this.getExcecutor(), this.getHttpTaskHandler(), config).start();
			} catch (httptaskException e) {
				e.printStackTrace();
				UleMobileLog.onActionCancel(id);
				state = State.error;
				throw new RuntimeException(e);
			}
		}

	}

	@Override
	public abstract void Start(httptaskresult res);

	@Override
	public abstract void Error(httptaskresult res);

	@Override
	public abstract void Progress(httptaskresult res);

	@Override
	public abstract void Complete(httptaskresult res);

	public void realse() {
		state = State.finished;
	}

	protected ThreadsPool getExcecutor() {
		return Configor.getThreadsPool();
	}

	public Handler getHttpTaskHandler() {
		return _hd;
	}

	/**
	 * Made with the no-argument constructor, this handler binds to the Looper of the thread that
	 * builds the service, so that thread needs a Looper and all callbacks and retries run on it.
	 */
	private Handler _hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// A retry reruns the whole of getData, which rebuilds the config and the timing id.
			if(msg.what == TASK_RETY_MSG){
				try {
					BaseAsyncService.this.getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else if (msg.what == httptaskresult.RUNNABLE_TASK_MSG_TAG) {
				OnHttpTaskEvent(msg);
			}
		}

	};

	/**
	 * Must differ from RUNNABLE_TASK_MSG_TAG, because the handler dispatches on msg.what.
	 */
	protected static final int TASK_RETY_MSG = 2046;

	// arg1: 2 开始，3 进度，4 出错，5 完成
	private void OnHttpTaskEvent(Message msg) {
		httptaskresult res = (httptaskresult) msg.obj;
		switch (msg.arg1) {
			// State becomes finished before Complete runs, so a subclass that routes a bad body to
			// Error leaves it finished.
			case httptaskresult.RUNNABLE_TASK_COMPLETE:
				UleMobileLog.onActionEnd(null, id);
				this.realse();
				Complete(res);
				break;
			case httptaskresult.RUNNABLE_TASK_ERROR:
				// State is set to error before Error runs and stays error through a scheduled
				// retry until that retry's execute sets loading.
				UleMobileLog.onActionCancel(id);
				this.state = State.error;
				Error(res);
				break;
			case httptaskresult.RUNNABLE_TASK_READ:
				Progress(res);
				break;
			case httptaskresult.RUNNABLE_TASK_START:
				Start(res);
				break;
			default:
				break;
		}
	}

	public interface HeadParamsListener {
		public void setHeadParams(Configitem config);
	}
}
