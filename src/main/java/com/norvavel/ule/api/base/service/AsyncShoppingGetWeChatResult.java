/*
 * Queries the result of a payment by id from the endpoint in ConstData.API_URL_WX_GETWECHATRESULT
 * and delivers a GetWeChatResultModle to an optional listener. The constructor stores the payment
 * id, user token and app id, which initPostParams passes through the inherited encode helper
 * before adding the common fields. The inherited flow calls Start, Progress, Error and Complete.
 * Complete forwards parse failures to Error. Error retries after _delay while the inherited _count
 * lasts, and otherwise reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.GetWeChatResultModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingGetWeChatResult extends BaseAsyncService {
    private static final String TAG = "AsyncShoppingGetWeChatResult";
    /**
     * These three default to empty strings, but the constructor always replaces them with its
     * arguments.
     */
    private String paymentId = "";
    private String user_token = "";
    private String appid = "";
    protected ShoppingGetWeChatResultListener serviceLinstener;

    public AsyncShoppingGetWeChatResult(String hostUrl, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo
            , String clientID, String marketID, String baseInfo, String paymentId, String user_token, String appid) {
        super(ConstData.API_URL_WX_GETWECHATRESULT, hostUrl, appInfo, userInfo, deviceInfo, clientID, marketID, baseInfo);
        this.paymentId = paymentId;
        this.user_token = user_token;
        this.appid = appid;
    }


    @Override
    public void Start(httptaskresult result) {
        UleLog.debug(TAG, "Start");
        if (serviceLinstener != null) {
            serviceLinstener.Start(result);
        }

    }

    @Override
    public void Progress(httptaskresult result) {
        UleLog.debug(TAG, "Progress");

    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // Each retry lowers _count by one: with _count at 2, two errors are retried and the third
        // reaches Failure.
        if (_retryAble && _count > 0) {
            _count--;

            final Timer timer = new Timer();

            final TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    try {
                        Handler handler = getHttpTaskHandler();
                        // ask the task handler to run the request again
                        Message message = handler.obtainMessage(TASK_RETY_MSG);
                        handler.sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Done in finally so the single-use Timer's thread is released whether or
                        // not posting the retry message threw.
                        timer.cancel();
                    }
                }
            };
            timer.schedule(timerTask, _delay);
        } else {

            if (serviceLinstener != null) {
                serviceLinstener.Failure(result);
            }
        }
    }

    @Override
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        GetWeChatResultModle model;
        try {
            // Any exception while casting, parsing or building the model is recorded as the
            // Message and treated as an Error, so it may be retried.
            String response = (String) result.Response;
            JSONObject json = new JSONObject(response);
            model = new GetWeChatResultModle(json);
        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            Error(result);
            return;
        }
        if (serviceLinstener != null) {
            serviceLinstener.Success(result, model);
        }

    }

    @Override
    protected String initPostParams() {
        // Only paymentId, user_token and appid go through encode; clmID, marketID and baseInfo are
        // appended as they are.
        String s = "paymentId=" + encode(paymentId) + "&user_token=" + encode(user_token) + "&appid=" + encode(appid) + "&clmID=" + clmID
                + "&marketID=" + marketID + "&baseInfo=" + baseInfo;
        return s;
    }

    public void setShoppingGetWeChatResultListener(ShoppingGetWeChatResultListener serviceLinstener) {
        this.serviceLinstener = serviceLinstener;
    }

    /**
     * Failure is called only after retries are exhausted or disabled. Success receives the parsed
     * payment result.
     */
    public interface ShoppingGetWeChatResultListener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, GetWeChatResultModle data);

        public void Failure(httptaskresult result);
    }

    @Override
    protected String initQueryParams() {
        // Empty; all parameters are sent in the post body.
        return "";
    }

}
