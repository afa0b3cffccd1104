/*
 * Posts a user id and a session id to /api/payment/hasPayPwd.do with the inherited isHttps flag
 * set, then parses the JSON reply into a ResultHaspwdModle for one registered listener. Start,
 * Error and Complete only pass results on to that listener. Complete sends any parse failure into
 * Error. Error either schedules a one-shot Timer that posts TASK_RETY_MSG to the task handler
 * after _delay, spending one inherited _count, or calls Failure once _retryAble is false or _count
 * is zero.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultHaspwdModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 验证用户是否设置支付密码接口类
 * 
 * 
 */
public class AsyncUlePayPwdExistService extends BaseAsyncService {
	
	private static String TAG = "AsyncUlePayPwdExistService";
    private String userID;
    private String sessionId;

    public AsyncUlePayPwdExistService(String _apiServerPath, AppInfo _appInfo, UserInfo _userInfo,
                                      DeviceInfo _deviceInfo, String _clmID, String _marketID,
                                      String _baseInfo, String _userID, String _sessionId) {
        super("/api/payment/hasPayPwd.do", _apiServerPath, _appInfo, _userInfo, _deviceInfo,
                _clmID, _marketID, _baseInfo);
        this.userID = _userID;
        this.sessionId = _sessionId;
        // Assigned after super, so this value is the one the request uses, whatever the base
        // constructor set.
        this.isHttps = true;
    }

    //region Event & Delegate

    /**
     * 设置 支付密码是否存在 事件侦听器对象
     * @param _payPwdServiceLinstener
     */
    public void setUlePayPwdExistServiceLinstener(UlePayPwdExistServiceLinstener _payPwdServiceLinstener) {
        // Stores one listener and replaces any earlier one. Null disables the callbacks.
        this.serviceLinstener = _payPwdServiceLinstener;
    }

    /**
     * 支付密码是否存在 事件侦听器对象
     */
    protected UlePayPwdExistServiceLinstener serviceLinstener;

    /**
     * 支付密码是否存在 事件侦听器接口类
     */
    public interface UlePayPwdExistServiceLinstener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, ResultHaspwdModle message);

        public void Failure(httptaskresult result);
    }

    //endregion

    //region override

    @Override
    public void Start(httptaskresult result) {
        if (serviceLinstener != null) {
            serviceLinstener.Start(result);
        }
    }

    @Override
    public void Error(httptaskresult result) {
        // Logs every Error call, whether it ends in a retry or in Failure.
        UleLog.debug(TAG, "Error");
        if (_retryAble && _count > 0) {
            --_count;
            // Each retry has its own Timer. It runs the task once after _delay milliseconds and
            // cancels itself inside run, ending its thread.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    timer.cancel();
                    try {
                        Handler handler = getHttpTaskHandler();
                        // 通过请求处理器重新发起请求
                        Message msg = handler.obtainMessage(TASK_RETY_MSG);
                        // The retry is handed to the task handler as a TASK_RETY_MSG message. An
                        // exception while doing so is only printed.
                        handler.sendMessage(msg);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, _delay);
            return;
        }
        // Only reached when no retry is scheduled. For example, with _count 1 the second error
        // arrives here.
        if (serviceLinstener != null) {
            serviceLinstener.Failure(result);
        }
    }

    @Override
    public void Complete(httptaskresult result) {
        ResultHaspwdModle resultModle = null;
        try {
            // A Response that is not a String, or text that is not a JSON object, throws and skips
            // Success.
            String json = (String) result.Response;
            JSONObject jo = new JSONObject(json);
            resultModle = new ResultHaspwdModle(jo);

        } catch (Exception ex) {
            ex.printStackTrace();
            result.Message = ex.getMessage();
            // The exception text is put in result.Message before Error, so a later Failure reports
            // why parsing failed.
            Error(result);
            return;
        }
        if (serviceLinstener != null) {
            serviceLinstener.Success(result, resultModle);
        }
    }

    @Override
    public void Progress(httptaskresult result) {

    }

    @Override
    protected String initQueryParams() {
        // No query string is produced; the request values are all in the post body.
        return "";
    }

    @Override
    protected String initPostParams() {
        StringBuilder postParams = new StringBuilder();
        // Values are appended without encoding. For example, userID U1 and sessionId S1 give
        // userID=U1&sessionId=S1&clmID=…&marketID=…&baseInfo=….
        postParams.append("userID=").append(userID).append("&sessionId=")
                  .append(sessionId).append("&clmID=").append(clmID)
                  .append("&marketID=").append(marketID).append("&baseInfo=")
                  .append(baseInfo);

        return postParams.toString();
    }
    //endregion

}
