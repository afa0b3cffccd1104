/*
 * Wraps the one device record as a single-element JSON array under its table name, sends it as the
 * logData form field, and records success in shared preferences before posting 768.
 */
package com.norvavel.ule.log.task;

import android.content.Context;
import android.os.Handler;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.database.obj.MBLogDevice;
import com.norvavel.ule.log.http.HttpsEntity;
import com.norvavel.ule.log.tools.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传设备信息，与日志同一接口：logData={"MB_LOG_DEVICE":[...]}。
 * 768 成功（并记下 device_success），769 失败
 */
public class UpLoadDeviceTask extends BaseTask {

	private MBLogDevice device;
	private Context context;

	public UpLoadDeviceTask(Handler handler, MBLogDevice device, Context context) {
		super(handler);
		this.device = device;
		this.context = context;
	}

	@Override
	public void doTask() {
		HttpsEntity entity = new HttpsEntity(MobileLogConsts.UPLOAD_LOG_URL);
		Map<String, String> data = new HashMap<String, String>();
		try {
			JSONObject logData = new JSONObject();
			logData.put(device.getDatabaseTableName(), new JSONArray().put(device.toJSONObject()));
			data.put("logData", logData.toString());
			// Success needs both a completed request and returnCode "0000" in the reply; a
			// completed request with any other code, or a reply that is not JSON, posts 769.
			if (entity.run(data)
					&& "0000".equals(new JSONObject(entity.getResult()).optString("returnCode"))) {
				context.getSharedPreferences(MobileLogConsts.SHARED_PREFERENCE_NAME,
						Context.MODE_PRIVATE).edit()
						.putBoolean(MobileLogConsts.DEVICE_SUCCESS, true).commit();
				sendResult(768, entity.getResult());
				return;
			}
		} catch (JSONException e) {
			Logger.exception(e);
		}
		// 769 carries whatever entity.getResult() returns, so a handler can inspect the failing
		// reply.
		sendResult(769, entity.getResult());
	}
}
