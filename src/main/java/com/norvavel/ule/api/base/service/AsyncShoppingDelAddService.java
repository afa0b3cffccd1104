/*
 * Sends a delete-address request to /api/user/delAddress.do through BaseAsyncService and relays
 * its lifecycle to an optional listener. The inherited machinery calls Start, Progress, Error and
 * Complete. Complete parses the response text as JSON into an AddressViewModle, and any parsing
 * failure is routed into Error. Error either schedules a retry after the inherited _delay,
 * spending one of the inherited _count attempts, or reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AddressViewModle;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingDelAddService extends BaseAsyncService {

    private static final String TAG = "AsyncDelAddService";
    /**
     * Stays null until the setter is called; each callback checks it, so with no listener the
     * events are only logged.
     */
    protected DelAddServiceLinstener serviceLinstener;
    private String _userID;
    private String _addressid;

    public AsyncShoppingDelAddService(String hostUrl, AppInfo appInfo,
            UserInfo userInfo, DeviceInfo deviceInfo, String clientID,
            String marketID, String baseInfo, String userID, String addressid) {
        super("/api/user/delAddress.do", hostUrl, appInfo, userInfo, deviceInfo,
                clientID, marketID, baseInfo);
        _userID = userID;
        _addressid = addressid;
    }

    public void setDelAddServiceLinstener(DelAddServiceLinstener serviceLinstener) {
        this.serviceLinstener = serviceLinstener;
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
        // Retries only while retrying is enabled and attempts remain. With _count starting at 2,
        // the first two errors each schedule a retry and the third reports Failure.
        if (_retryAble && _count > 0) {
            _count--;

            final Timer timer = new Timer();

            TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    // Cancelling the one-shot Timer lets its background thread end instead of
                    // idling after this task has run.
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
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        AddressViewModle model;
        try {
            // Any exception from the cast, the JSON parse or the model constructor is stored as
            // the result's Message and sent through Error, so an unreadable body can be retried
            // like a network error.
            String response = (String) result.Response;
            JSONObject json = new JSONObject(response);
            model = new AddressViewModle(json);
        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            Error(result);
            return;
        }

        if (serviceLinstener != null) {
            // The interface declares a ResultViewModle parameter, so the listener receives the
            // AddressViewModle under that type.
            serviceLinstener.Success(result, model);
        }

    }

    @Override
    protected String initPostParams() {
        // Values are joined as given: userID 42 and addressid 7 give
        // userID=42&addressid=7&clmID=..., and a null field appears as the text null.
        return "userID=" + _userID + "&addressid=" + _addressid + "&clmID=" + clmID
                + "&marketID=" + marketID + "&baseInfo=" + baseInfo;
    }

    @Override
    protected String initQueryParams() {
        return "";
    }

    public interface DelAddServiceLinstener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, ResultViewModle data);

        public void Failure(httptaskresult result);

    }

}
