/*
 * Every path other than a successful request with returnCode "0000" and a readable time ends in
 * code 257: a failed request, unparsable JSON, another returnCode or a missing time key.
 */
package com.norvavel.ule.log.task;

import android.os.Handler;

import com.norvavel.ule.log.MobileLogConsts;
import com.norvavel.ule.log.http.HttpsEntity;
import com.norvavel.ule.log.tools.Logger;

import org.json.JSONObject;

/**
 * 获取服务器时间：256 携带服务器时间（Long 毫秒），257 为失败
 */
public class GetTimeTask extends BaseTask {

	public GetTimeTask(Handler handler) {
		super(handler);
	}

	@Override
	public void doTask() {
		HttpsEntity entity = new HttpsEntity(MobileLogConsts.timeserver,
				MobileLogConsts.UPLOAD_LOG_GET_TIME);
		if (entity.run(null)) {
			try {
				// 返回 {"returnCode":"0000","time":服务器时间毫秒}
				JSONObject json = new JSONObject(entity.getResult());
				if ("0000".equals(json.optString("returnCode"))) {
					// getLong throws when time is missing or not numeric, which falls through to
					// 257.
					sendResult(256, json.getLong("time"));
					return;
				}
			} catch (Exception e) {
				Logger.exception(e);
			}
		}
		sendResult(257, null);
	}
}
