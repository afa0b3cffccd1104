/*
 * Posts a user ID and an order ID, with clmID, marketID and baseInfo, to the endpoint path in
 * ConstData.API_URL_IS_MERAUDIT and delivers the reply as a ResultViewModle. Complete parses the
 * response and passes it to the registered listener's Success. A parse failure is sent through
 * Error, which schedules a delayed retry while the inherited counter allows and otherwise calls
 * Failure. The listener is optional, but without one every outcome is dropped.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 商户的商品信息稽核状态验证
 */
public class AsyncShoppingIsMerAuditService extends BaseAsyncService {

    private static final String TAG = "AsyncShoppingIsMerAuditService";
    /**
     * Public, and read each time initPostParams runs, so the value sent is whatever the field
     * holds at that call.
     */
    public String userID = "";

    public String escOrderId = "";
    
    protected ShoppingIsMerAuditServiceLinstener serviceLinstener;

    public AsyncShoppingIsMerAuditService(String iPAddress, AppInfo appInfo,
                        UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
                        String marketID, String baseInfo,String userID,String escOrderId) {
        super(ConstData.API_URL_IS_MERAUDIT, iPAddress, appInfo, userInfo,
                deviceInfo, clmID, marketID, baseInfo);
        this.userID = userID;
        this.escOrderId = escOrderId;
    }

    /**
     * Start fires when the task begins, Failure after retries run out, and Success with the parsed
     * ResultViewModle.
     */
    public interface ShoppingIsMerAuditServiceLinstener {
        public void Start(httptaskresult result);

        public void Failure(httptaskresult result);

        public void Success(httptaskresult result, ResultViewModle resultViewModle);
    }

    public void setShoppingIsMerAuditServiceLinstener(ShoppingIsMerAuditServiceLinstener l) {
        serviceLinstener = l;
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

        // Each Error with retry enabled and _count above zero spends one attempt; with _count at 0
        // the listener's Failure is called instead.
        if (_retryAble && _count > 0) {
            _count -= 1;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    // Cancelling first is allowed inside a TimerTask: the running task still
                    // finishes, and the timer's thread then ends instead of waiting for more
                    // tasks.
                    timer.cancel();
                    try {
                        Handler httpHandler = getHttpTaskHandler();
                        // 2046: re-queue the request for another attempt
                        Message msg = httpHandler
                                .obtainMessage(TASK_RETY_MSG);
                        httpHandler.sendMessage(msg);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, _delay);

        } else {
            if (serviceLinstener != null) {
                serviceLinstener.Failure(result);
            }
        }

    }

    @Override
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        ResultViewModle view = null;
        try {
            String inStr = (String) result.Response;
            JSONObject jsonObj = new JSONObject(inStr);
            view = new ResultViewModle(jsonObj);

        } catch (Exception e) {
            // Logged through UleLog rather than printed; the exception message then becomes
            // result.Message before Error decides between retry and Failure.
            UleLog.excaption(e);
            result.Message = e.getMessage();
            Error(result);
            return;
        }
        if (serviceLinstener != null) {
            serviceLinstener.Success(result, view);
        }

    }

    @Override
    protected String initPostParams() {
        // Values are concatenated as they are, without URL encoding; for example userID 42 and
        // escOrderId A7 give userID=42&escOrderId=A7&clmID=... followed by marketID and baseInfo.
        return "userID=" + userID + "&escOrderId=" + escOrderId + "&clmID=" + clmID + "&marketID="
                + marketID + "&baseInfo=" + baseInfo;
    }

    @Override
    protected String initQueryParams() {
		return "";
    }

}
