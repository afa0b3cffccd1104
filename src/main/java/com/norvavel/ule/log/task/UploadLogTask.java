/*
 * Uploads every stored mobile log row of four kinds to a server in one request and deletes the
 * uploaded rows once the server accepts them or after repeated rejections. doTask calls
 * loadLogFromDatabase, which reads the four tables and, through logToString, records each row's id
 * in a per-type list that deleteLogs later uses. The outcome is reported through sendResult with
 * codes 512 to 515. A static failure counter in MobileLogConsts carries over between runs.
 */
package com.norvavel.ule.log.task;

import android.os.Handler;
import android.util.Log;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.obj.BaseDatabaseObj;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.database.obj.MBLogOperate;
import com.norvavel.ule.log.http.HttpsEntity;
import com.norvavel.ule.log.tools.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadLogTask extends BaseTask {
	private static final String TAG = "UploadLogTask";
	
	private ArrayList<String> actionIds = new ArrayList<String>();
	private ArrayList<String> clickIds = new ArrayList<String>();
	private ArrayList<String> launchIds = new ArrayList<String>();
	private ArrayList<String> operateIds = new ArrayList<String>();
	
	/**
	 * Maps each row class name to its id list, so a row's runtime class must be one of these four
	 * keys or the lookup in logToString returns null.
	 */
	private HashMap<String, ArrayList<String>> ids = new HashMap<String, ArrayList<String>>();
	
	public UploadLogTask(Handler handler) {
		super(handler);
		
		ids.put(MBLogAction.class.getName(), actionIds);
		ids.put(MBLogClick.class.getName(), clickIds);
		ids.put(MBLogLaunch.class.getName(), launchIds);
		ids.put(MBLogOperate.class.getName(), operateIds);
	}

	@Override
	public void doTask() {
		HttpsEntity entity = new HttpsEntity("/apiLog/log/mobileLog.do");
		Map<String, String> data = new HashMap<String, String>();
		
		String dataString = loadLogFromDatabase();
		Logger.info(TAG, "data: " + dataString);
		try {
			// Parsed only to validate; text that is not a JSON object is treated as no data.
			new JSONObject(dataString);
		} catch (JSONException e) {
			Log.e(TAG, e.getMessage());
			dataString = "";
		}
		
		if (dataString.equals("")) {
			// no log data
			sendResult(514, null);
			return;
		}
		
		data.put("logData", dataString);
		String requestParam = "logData=" + dataString;
		boolean  isSent = entity.run(data);
		Logger.info(TAG, "success: " + isSent);
		if (isSent) {
			String result = entity.getResult();
			Logger.info(TAG, "result: " + result);
			try {
				JSONObject json = new JSONObject(result);
				// Returning "0000" means accepted, so the counter resets, the rows read for this
				// upload are deleted, and 512 is reported.
				if (json.getString("returnCode").equals("0000")) {
					MobileLogConsts.UPLOAD_FAILURE_TIMES = 0;
					deleteLogs();
					sendResult(512, entity.getResult());
					return;
				}
			} catch (JSONException e) {
				Logger.exception(e);
			}
			
			// 数据未上传成功，失败次数+1
			if (MobileLogConsts.UPLOAD_FAILURE_TIMES >= 3) {
				MobileLogConsts.UPLOAD_FAILURE_TIMES = 0;
				deleteLogs();
				sendResult(512, entity.getResult());
			} else {
				MobileLogConsts.UPLOAD_FAILURE_TIMES++;
				sendResult(513, entity.getResult());
			}
		} else {
			// The request did not go out, so rows and counter stay as they are.
			sendResult(515, entity.getResult());
		}
	}

	private String loadLogFromDatabase() {
		if (UleMobileLog.mainDatabaseHelper != null) {
			List<MBLogAction> actions = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_ACTION", MBLogAction.class);
			List<MBLogClick> clicks = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_CLICK", MBLogClick.class);
			List<MBLogLaunch> launches = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_LAUNCH", MBLogLaunch.class);
			List<MBLogOperate> operates = UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_OPERATE", MBLogOperate.class);

			// An empty string makes doTask report 514 without sending anything.
			if (actions.size() == 0 && clicks.size() == 0 && launches.size() == 0 && operates.size() == 0) {
				return "";
			}
			
			JSONObject json = new JSONObject();
			try {
				json.put("MB_LOG_ACTION", logToString(actions));
				json.put("MB_LOG_CLICK", logToString(clicks));
				json.put("MB_LOG_LAUNCH", logToString(launches));
				json.put("MB_LOG_OPERATE", logToString(operates));
				
				return json.toString();
			} catch (JSONException e) {
				Logger.exception(e);
			}
		}
		
		return "";
	}
	
	private <T extends BaseDatabaseObj> JSONArray logToString(List<T> objs) {
		JSONArray array = new JSONArray();
		for (int i = 0; i < objs.size(); i++) {
			BaseDatabaseObj obj = objs.get(i);
			// Ids are taken while serializing, so rows written after this read are not deleted.
			ids.get(obj.getClass().getName()).add(String.valueOf(obj.id));
			array.put(obj.toJSONObject());
		}
		return array;
	}
	
	/**
	 * Deletes only ids gathered by an earlier loadLogFromDatabase call.
	 */
	private void deleteLogs() {
		if (UleMobileLog.mainDatabaseHelper != null) {
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_ACTION", actionIds);
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_CLICK", clickIds);
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_LAUNCH", launchIds);
			UleMobileLog.mainDatabaseHelper.delete("MB_LOG_OPERATE", operateIds);
		}
	}
}
