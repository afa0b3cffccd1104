/*
 * Calls /api/user/cookiehelper.do for one user and passes the response, parsed into a
 * CookieViewModle, to an optional listener. The user id from the constructor, followed by the
 * common clmID, marketID and baseInfo, forms the post body. The inherited flow calls Start,
 * Progress, Error and Complete. Complete hands parse failures to Error. Error schedules a delayed
 * retry while the inherited _count allows, or reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CookieViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingGetCookieService extends BaseAsyncService {
    private static final String TAG = "AsyncShoppingGetCookieService";
    protected GetCookieListener serviceLinstener;
    /**
     * Set only by the constructor; a null argument turns into the text null in the body.
     */
    private String userId="";

    public AsyncShoppingGetCookieService(String hostUrl, AppInfo appInfo,
                                         UserInfo userInfo, DeviceInfo deviceInfo, String clientID, String marketID,
                                         String baseInfo, String userId) {

        super("/api/user/cookiehelper.do", hostUrl, appInfo,
                userInfo, deviceInfo, clientID, marketID, baseInfo);
        this.userId=userId;
    }


    /**
     * Failure is reported only once no retry is left or retrying is off. Success carries the
     * parsed model.
     */
    public interface GetCookieListener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, CookieViewModle data);

        public void Failure(httptaskresult result);
    }


    public void setGetCookieListener(GetCookieListener serviceLinstener) {
        this.serviceLinstener = serviceLinstener;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // Each error spends one of the inherited attempts. With _count at 2, the third consecutive
        // error goes to Failure.
        if (_retryAble && _count > 0) {
            _count--;
            final Timer timer = new Timer();
            final TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    // Cancelling the single-use Timer stops its background thread once this task
                    // has fired.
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
        CookieViewModle model;
        try {
            // A cast, JSON or model-construction exception is converted into an Error call
            // carrying the exception text, so a malformed body counts against the retries.
            String response = (String) result.Response;
            JSONObject json = new JSONObject(response);
            model = new CookieViewModle(json);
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

        // The parameter name here is userId, with a lower-case d.
        String s = "userId=" + userId+"&clmID=" + clmID + "&marketID=" + marketID
                + "&baseInfo=" + baseInfo;

        return s;
    }

    @Override
    protected String initQueryParams() {
        // No query parameters; the post body carries everything.
        return "";
    }
}
