/*
 * Looks up the amount for an order from the endpoint held in
 * ConstData.API_URL_getUleCardPayOrderAmount and passes it, as a UleCardPayOrderAmountModle, to an
 * optional listener. The user id is copied from the UserInfo at construction and the order id is
 * passed in, and both go into the post body. The inherited flow calls Start, Progress, Error and
 * Complete. A response that cannot be parsed is routed into Error. Error retries after _delay
 * while the inherited _count lasts, then reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UleCardPayOrderAmountModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingGetUleCardPayOrderAmountService extends
        BaseAsyncService {

    private static final String TAG = "AsyncShoppingGetUleCardPayOrderAmountService";
    /**
     * Copied from userInfo.userID in the constructor. A null userInfo makes the constructor throw,
     * and later changes to userInfo are not seen here.
     */
    private String userID;
    private String escOrderId;
    /**
     * Remains null unless the setter is called; callbacks check for null before use.
     */
    protected onGetUleCardPayOrderAmountServiceLinstener serviceLinstener;

    public AsyncShoppingGetUleCardPayOrderAmountService(String hostUrl,
            AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo,
            String clientID, String marketID, String baseInfo, String escOrderId) {
        super(ConstData.API_URL_getUleCardPayOrderAmount, hostUrl, appInfo,
                userInfo, deviceInfo, clientID, marketID, baseInfo);
        this.userID = userInfo.userID;
        this.escOrderId = escOrderId;
    }

    public void setOnGetUleCardPayOrderAmountServiceLinstener(
            onGetUleCardPayOrderAmountServiceLinstener serviceLinstener) {
        this.serviceLinstener = serviceLinstener;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // Retries are limited by _count. For example, _count 1 gives one delayed retry, and the
        // next error reports Failure.
        if (_retryAble && _count > 0) {
            _count--;

            final Timer timer = new Timer();

            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    // The Timer runs just this one task, so it is cancelled first to let its
                    // thread end.
                    timer.cancel();
                    try {
                        Handler handler = getHttpTaskHandler();
                        // ask the task handler to run the request again
                        Message message = handler.obtainMessage(TASK_RETY_MSG);

                        handler.sendMessage(message);

                    } catch (Exception e) {
                        e.printStackTrace();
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
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        UleCardPayOrderAmountModle model;
        try {
            // Exceptions from the cast, the JSON parse or the model constructor become the
            // result's Message and go through Error, so they may cause a retry.
            String response = (String) result.Response;
            JSONObject json = new JSONObject(response);
            model = new UleCardPayOrderAmountModle(
                    json);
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

        // With userID 42 and escOrderId 900 this builds
        // userID=42&escOrderId=900&clmID=...&marketID=...&baseInfo=..., with no encoding.
        String s = "userID=" + userID + "&escOrderId=" + escOrderId
                + "&clmID=" + clmID + "&marketID=" + marketID + "&baseInfo="
                + baseInfo;
        return s;
    }

    @Override
    protected String initQueryParams() {
        return "";
    }

    /**
     * Start signals the request began. Success delivers the parsed amount. Failure fires only
     * after retrying stops.
     */
    public interface onGetUleCardPayOrderAmountServiceLinstener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result,
                UleCardPayOrderAmountModle data);

        public void Failure(httptaskresult result);

    }

}
