/*
 * Holds process-wide mutable settings and fixed keys for the logging library. UleMobileLog.init
 * fills the string fields and the context. The setHttpTimeOut, setBaseConsumeTime and
 * setConsumeTimeApiList methods overwrite the tunable values. The constants name server paths, the
 * shared-preference file and its keys, the time format and the database.
 */
package com.norvavel.ule.log;

import android.app.Application;

import java.util.List;

public class MobileLogConsts {

	/**
	 * Empty until UleMobileLog.init runs, which stores context.getPackageName() here.
	 */
	public static String packageName = "";
	public static String appkey = "";
	public static String appSercet = "";

	public static String version = "";
	public static String deviceId = "";
	public static String marketId = "";
	public static String clientType = "";
	public static String deviceType = "";
	public static String server = "";
	public static String timeserver = "";
	public static Application context;

	/**
	 * In milliseconds; setHttpTimeOut replaces it with its argument times 1000.
	 */
	public static int HTTP_TIME_OUT = 12 * 1000;

	public static long BASE_CONSUME_TIME = 3 * 1000;
	/**
	 * Stays null until setConsumeTimeApiList is called; isInConsumeTimeApiList treats null or
	 * empty as no match.
	 */
	public static List<String> LOG_CONSUMETIME_API_LIST;

	public static final String API_LOG_OPEN = "/apiLog/app/open/";
	public static final String API_GATEWAY_version_no = "apr_2010_build01";

	public static final String UPLOAD_LOG_URL = "/apiLog/log/mobileLog.do";
	public static final String UPLOAD_LOG_GET_TIME = "/api/mobile/getSysTime.do";
	public static final String UPLOAD_LOG_GET_TIME_YLXD = "/yzgApiWAR/ylxd/system/getSysTime.do";

	public static String LOG_FILE_NAME = "uplog.log";
	public static int UPLOAD_FAILURE_TIMES = 0;

	public static final String SHARED_PREFERENCE_NAME = "ule_log_preference";
	public static final String DEVICE_SUCCESS = "device_success";
	public static final String TIME_DIFF = "time_diff";
	public static final String CHECK_VISIT_TIME = "check_visit_time";
	public static final String TIME_FORMATE = "yyyy-MM-dd HH:mm:ss";

	public static final int LOG_DATABASE_VERSION = 1;
	public static final String LOG_DATABASE_NAME = "ule_log_database.db";

}
