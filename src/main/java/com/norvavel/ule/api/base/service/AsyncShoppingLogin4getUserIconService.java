/*
 * Looks up a user's picture data by user ID at /api/user/getUserPic.do and passes the reply,
 * parsed into a UserUrl, to a LoginBy4getUserIconServiceLinstener. The ID, clmID, marketID and
 * baseInfo form the POST body. Complete turns the response into the model and reports Success,
 * routing any parse failure into Error. Error retries after _delay while the inherited count lasts
 * and otherwise reports Failure. Nothing is reported unless a listener was registered first.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.base.domain.UserUrl;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 *
 * 通过id 获取头像
 *
 */
public class AsyncShoppingLogin4getUserIconService extends BaseAsyncService {

    private static final String TAG = "AsyncShoppingLogin4getUserIconService";
    /**
     * Posted under the key userId, with a lower-case d, which differs from the userID key the
     * address-list and audit services send.
     */
    private String userId;
    /**
     * Null until setLoginBy4getUserIconServiceLinstener is called; each callback checks for null
     * first.
     */
    protected LoginBy4getUserIconServiceLinstener serviceLinstener;

    public AsyncShoppingLogin4getUserIconService(String iPAddress, AppInfo appInfo,
                                                 UserInfo userInfo, DeviceInfo deviceInfo,  String clmID,
                                                 String marketID, String baseInfo, String userId) {
        super("/api/user/getUserPic.do", iPAddress, appInfo, userInfo, deviceInfo, clmID,
                marketID, baseInfo);
        this.userId = userId;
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

        // Retries happen only when retrying is enabled and attempts remain; the decrement happens
        // now, before the delayed task runs.
        if (_retryAble && _count > 0) {
            _count -= 1;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    // Cancelling the timer at the start of its own task is allowed and lets its
                    // thread exit once run returns.
                    timer.cancel();
                    try {
                        Handler httpHandler = getHttpTaskHandler();
                        // 2046: re-queue the request for another attempt
                        Message msg = httpHandler.obtainMessage(TASK_RETY_MSG);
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
        UserUrl user = null;
        try {
            String inStr = (String) result.Response;
            JSONObject jsonObj = new JSONObject(inStr);
            // A failure in the UserUrl constructor is caught together with JSON errors and treated
            // as an error response.
            user = new UserUrl(jsonObj);

        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            // The failure goes through Error, so it may be retried rather than reported straight
            // away.
            Error(result);
            return;
        }
        if (serviceLinstener != null) {
            serviceLinstener.Success(result, user);
        }

    }

    @Override
    protected String initPostParams() {
        // Values are joined without encoding; userId 55 yields
        // userId=55&clmID=...&marketID=...&baseInfo=...
        return "userId=" + userId + "&clmID=" + clmID + "&marketID=" + marketID + "&baseInfo=" + baseInfo;
    }

    public void setLoginBy4getUserIconServiceLinstener(LoginBy4getUserIconServiceLinstener l) {
        serviceLinstener = l;
    }

    /**
     * Success receives the parsed UserUrl; Failure is called only once no retry is left.
     */
    public interface LoginBy4getUserIconServiceLinstener {
        public void Start(httptaskresult result);

        public void Failure(httptaskresult result);

        public void Success(httptaskresult result, UserUrl loginModle);
    }

    @Override
    protected String initQueryParams() {
        return "";
    }

}
