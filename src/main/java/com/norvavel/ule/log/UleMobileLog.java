/*
 * Static entry point the host app calls to record analytics events. Call init first: it copies
 * configuration into MobileLogConsts and creates the shared LogDatabaseHelper. Event methods such
 * as onLaunch, onClick and onAction refresh network info and arm the upload alarm through
 * PolicyContrl. They then either build a log record and hand it to TaskExecutor for background
 * insertion or upload, or forward the event to PageMachine or ActionMachine. onLaunch also
 * broadcasts a time request and clears both machines.
 */
package com.norvavel.ule.log;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.norvavel.ule.log.action.ActionMachine;
import com.norvavel.ule.log.database.LogDatabaseHelper;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.norvavel.ule.log.database.obj.MBLogDevice;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.page.PageMachine;
import com.norvavel.ule.log.task.CheckVisitTask;
import com.norvavel.ule.log.task.InsertDatabaseTask;
import com.norvavel.ule.log.task.TaskExecutor;
import com.norvavel.ule.log.task.UpLoadDeviceTask;
import com.norvavel.ule.log.tools.NetworkInfoProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UleMobileLog {

	public static boolean DEBUG;

	/**
	 * Null until init runs.
	 */
	public static LogDatabaseHelper mainDatabaseHelper;

	/**
	 * Stores the strings exactly as passed, with no checks; context must be non-null because
	 * getPackageName is called on it.
	 */
	public static void init(Application context, String deviceId,
			String marketId, String version, String clientType,
			String deviceType, String appkey, String server, String timeserver, String secretKey) {
		MobileLogConsts.context = context;
		MobileLogConsts.appkey = appkey;
		MobileLogConsts.appSercet = secretKey;
		MobileLogConsts.deviceId = deviceId;
		MobileLogConsts.marketId = marketId;
		MobileLogConsts.version = version;
		MobileLogConsts.clientType = clientType;
		MobileLogConsts.deviceType = deviceType;
		MobileLogConsts.server = server;
		MobileLogConsts.timeserver = timeserver;

		MobileLogConsts.packageName = context.getPackageName();

		mainDatabaseHelper = new LogDatabaseHelper(context);
	}

	public static void setHttpTimeOut(int second) {
		// Seconds are converted to milliseconds, replacing the default of 12 * 1000 = 12000.
		MobileLogConsts.HTTP_TIME_OUT = second * 1000;
	}

	/**
	 * Passes no handler and isInitUser false, so the already-reported shortcut never applies and a
	 * device upload is always queued.
	 */
	public static void onDevice(Context context, String userId,
			String marketId, String version, String lat, String lng) {
		onDevice(context, userId,marketId, version,lat,lng,null,false);
	}

	public static void onDevice(Context context, String userId,
								String marketId, String version, String lat, String lng,Handler handler,boolean isInitUser) {

		SharedPreferences preferences = context.getSharedPreferences(MobileLogConsts.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);

		// Device already reported: only notify the handler instead of uploading again
		boolean device_success = preferences.getBoolean(MobileLogConsts.DEVICE_SUCCESS, false);
		// The shortcut needs both the stored flag and isInitUser; if either is false, a fresh
		// upload is queued even when the flag is set.
		if(device_success && isInitUser){
			if(handler != null){
				handler.obtainMessage(768).sendToTarget();
			}
			return;
		}

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		String imsi = tm.getSubscriberId();

		String os = Build.VERSION.RELEASE;
		String model = Build.MODEL;
		String brand = Build.BRAND;
		String sdkint = Build.VERSION.SDK_INT + "";
		String osver = Build.VERSION.RELEASE;
		String fingerprint = Build.FINGERPRINT;
		String androidId = Settings.Secure.getString(
				context.getContentResolver(), Settings.Secure.ANDROID_ID);

		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		// Width and height joined by an asterisk, for example 1080*1920.
		String resolution = metric.widthPixels + "*" + metric.heightPixels;

		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String mac = "";
		WifiInfo wifiInfo = wifi.getConnectionInfo();
		if (wifiInfo != null) {
			mac = wifiInfo.getMacAddress();
		}
		// Normalized so MBLogDevice gets an empty string rather than null, whether there was no
		// connection info or no address.
		if (mac == null) {
			mac = "";
		}

		MBLogDevice log = new MBLogDevice(userId, marketId, os, resolution,
				version, imei, imsi, osver, sdkint, brand, model, mac, lat,
				lng, androidId, fingerprint, isInitUser,context);
		// The handler, which may be null, goes to the task; the upload itself runs on
		// TaskExecutor, not on the calling thread.
		UpLoadDeviceTask task = new UpLoadDeviceTask(handler,log,context);
		TaskExecutor.INSTANCE.execute(task);
	}

	public static void onLaunch(Context context, String userId, String appName,
			String refer) {
		NetworkInfoProvider.updateNetwork(context);

		Intent intent = new Intent("com.norvavel.ule.log.GET_TIME");
		context.sendBroadcast(intent);

		// Passing the application context keeps the alarm's PendingIntent independent of the
		// calling component.
		PolicyContrl.INSTANCE.registerAlarmManager(context
				.getApplicationContext());
		MBLogLaunch log = new MBLogLaunch(userId, appName, refer, context);
		InsertDatabaseTask task = new InsertDatabaseTask(null, log);
		TaskExecutor.INSTANCE.execute(task);
		// Cleared after the launch record is queued, so page and action state held from before
		// this launch is not carried into it.
		PageMachine.INSTANCE.clear();
		ActionMachine.INSTANCE.clear();

	}

	public static void onPageChange(Context context, String userId,
			String appName, String tag, String label) {
		NetworkInfoProvider.updateNetwork(context);
		PolicyContrl.INSTANCE.registerAlarmManager(context
				.getApplicationContext());
		PageMachine.INSTANCE.onNewPage(userId, appName, label, tag, context);
	}

	/**
	 * No-op hook; calling it records nothing.
	 */
	public static void onActivityResume() {
	}

	/**
	 * No-op hook; calling it records nothing.
	 */
	public static void onActivityPause() {
	}

	public static void onClick(Context context, String clickName,
			String appName, String refer, String clickId){
		NetworkInfoProvider.updateNetwork(context);

		// A null clickName becomes an empty string; clickId, appName and refer pass through
		// unchanged.
		String name = "";
		if (clickName != null) {
			name = clickName;
		}
		PolicyContrl.INSTANCE.registerAlarmManager(context
				.getApplicationContext());

		MBLogClick log = new MBLogClick(clickId, name, appName, refer, context);

		InsertDatabaseTask task = new InsertDatabaseTask(null, log);
		TaskExecutor.INSTANCE.execute(task);
	}

	public static void onAction(Context context, String appName, String tag,
			String action, String reserved) {
		NetworkInfoProvider.updateNetwork(context);

		PolicyContrl.INSTANCE.registerAlarmManager(context
				.getApplicationContext());
		// Plain actions are recorded with a duration of 0L.
		ActionMachine.INSTANCE.action(tag, action, appName, 0L,reserved, context);
	}

	/**
	 * Same as the overload above, but the duration comes from the caller.
	 */
	public static void onAction(Context context, String appName, String tag,
			String action, long duration,String reserved) {
		NetworkInfoProvider.updateNetwork(context);

		PolicyContrl.INSTANCE.registerAlarmManager(context
				.getApplicationContext());
		ActionMachine.INSTANCE.action(tag, action, appName, duration,reserved, context);
	}
	
	/**
	 * If context is null, falls back to the Application saved by init, and returns silently if
	 * neither exists. Unlike onAction it does not refresh network info. Note the argument order
	 * passed on: tag, reserved, appName, action.
	 */
	public static void onActionStart(Context context,String appName, String action, String tag,String reserved) {
		if(context == null && MobileLogConsts.context == null) {
			return;
		}
		if(context == null && MobileLogConsts.context != null) {
			context = MobileLogConsts.context;
		}
		PolicyContrl.INSTANCE.registerAlarmManager(context
				.getApplicationContext());
		ActionMachine.INSTANCE.actionStart(tag, reserved, appName, action, context);
	}
	
	/**
	 * Uses the same null-context fallback as onActionStart, then hands only the tag to
	 * ActionMachine.actionEnd.
	 */
	public static void onActionEnd(Context context,String tag) {

		if(context == null && MobileLogConsts.context == null) {
			return;
		}
		if(context == null && MobileLogConsts.context != null) {
			context = MobileLogConsts.context;
		}
		PolicyContrl.INSTANCE.registerAlarmManager(context
				.getApplicationContext());
		ActionMachine.INSTANCE.actionEnd(tag,context);
	}
	/**
	 * Null or empty tags are ignored; this needs no context and arms no alarm.
	 */
	public static void onActionCancel(String tag) {

		if(!TextUtils.isEmpty(tag)) {
			ActionMachine.INSTANCE.actionCancel(tag);
		}
	}

	/**
	 * Passes goods_id in the position where the other overloads pass a duration.
	 */
	public static void onAction(Context context, String appName, String tag,	String action, String goods_id,String reserved) {
		NetworkInfoProvider.updateNetwork(context);
		PolicyContrl.INSTANCE.registerAlarmManager(context.getApplicationContext());
		ActionMachine.INSTANCE.action(tag, action, appName, goods_id,reserved, context);
	}

	public static void onCheckVisit(Context context, String userID,
			String mobileBrand, String mobileModel, String deviceID,
			String appVersion, String osVersion, String clientType,
			String marketID, String org, String province, String city) {
		// Packs the arguments under fixed keys and adds osType set to android; null arguments
		// become null values, which HashMap accepts.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userID", userID);
		params.put("mobileBrand", mobileBrand);
		params.put("mobileModel", mobileModel);
		params.put("deviceId", deviceID);
		params.put("appVersion", appVersion);
		params.put("osVersion", osVersion);
		params.put("clientType", clientType);
		params.put("marketID", marketID);
		params.put("org", org);
		params.put("province", province);
		params.put("city", city);
		params.put("osType", "android");
		onCheckVisit(context, params);
	}

	public static void onCheckVisit(Context context, Map<String, String> params) {
		// Queued with no handler, so the caller gets no result back from this call.
		CheckVisitTask task = new CheckVisitTask(null, params, context);
		TaskExecutor.INSTANCE.execute(task);
	}

	/**
	 * Stores the caller's list reference; null or an empty list makes every isInConsumeTimeApiList
	 * call return false.
	 */
	public static void setConsumeTimeApiList(List<String> apiList) {
		MobileLogConsts.LOG_CONSUMETIME_API_LIST = apiList;
	}
	
	public static List<String> getConsumeTimeApiList() {
		return MobileLogConsts.LOG_CONSUMETIME_API_LIST;
	}
	
	public static boolean isInConsumeTimeApiList(String host) {
		// True only for a non-empty host equal to an element, for example a list holding a.com
		// matches a.com but not b.a.com.
		return MobileLogConsts.LOG_CONSUMETIME_API_LIST != null
				&& MobileLogConsts.LOG_CONSUMETIME_API_LIST.size() > 0
				&& !TextUtils.isEmpty(host)
				&& MobileLogConsts.LOG_CONSUMETIME_API_LIST.contains(host);
	}

	/**
	 * Overwrites the 3 * 1000 = 3000 default as given, with no unit conversion, unlike
	 * setHttpTimeOut.
	 */
	public static void setBaseConsumeTime(long time) {
		MobileLogConsts.BASE_CONSUME_TIME = time;
	}

}
