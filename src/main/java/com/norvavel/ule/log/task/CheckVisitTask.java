/*
 * Runs on a worker thread: it compares today's local date string with the one saved in shared
 * preferences and sends the open-log request only when they differ.
 */
package com.norvavel.ule.log.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.http.HttpsEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 访问统计：每天只上报一次（记在 check_visit_time），参数原样提交到 API_LOG_OPEN。
 * 1024 已上报，1025 失败
 */
public class CheckVisitTask extends BaseTask {

	private Map<String, String> params;
	private Context context;

	public CheckVisitTask(Handler handler, Map<String, String> params, Context context) {
		super(handler);
		this.params = params;
		this.context = context;
	}

	@Override
	public void doTask() {
		SharedPreferences preferences = context.getSharedPreferences(
				MobileLogConsts.SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		if (today.equals(preferences.getString(MobileLogConsts.CHECK_VISIT_TIME, ""))) {
			// Code 1024 covers both a day already reported (obj null) and a fresh success (obj is
			// the server reply).
			sendResult(1024, null);
			return;
		}
		HttpsEntity entity = new HttpsEntity(MobileLogConsts.API_LOG_OPEN);
		if (entity.run(params)) {
			// The day is saved only after a successful request, so a failure is retried on the
			// next run; commit writes synchronously.
			preferences.edit().putString(MobileLogConsts.CHECK_VISIT_TIME, today).commit();
			sendResult(1024, entity.getResult());
		} else {
			sendResult(1025, null);
		}
	}
}
