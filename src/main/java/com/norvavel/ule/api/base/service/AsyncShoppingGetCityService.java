/*
 * Fetches the cities of one province from /api/user/getCity.do and delivers them as a
 * CityListViewModle to an optional listener. The province id given to the constructor is the only
 * request-specific value in the post body. The inherited request flow drives Start, Progress,
 * Error and Complete. Parse failures in Complete are fed into Error. Error retries through the
 * task handler after _delay until the inherited _count reaches zero, then reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CityListViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingGetCityService extends BaseAsyncService {

    private static final String TAG = "AsyncGetCityService";
    /**
     * Public, so it can be changed after construction; the body uses its value at the moment
     * initPostParams runs.
     */
    public String provinceId;
    /**
     * Null until setGetCityServiceLinstener is called; callbacks are skipped while it is null.
     */
    protected GetCityServiceLinstener serviceLinstener;

    public AsyncShoppingGetCityService(String hostUrl, AppInfo appInfo,
            UserInfo userInfo, DeviceInfo deviceInfo, String clientID,
            String marketID, String baseInfo, String provinceId) {
        super("/api/user/getCity.do", hostUrl, appInfo, userInfo,
                deviceInfo,clientID, marketID, baseInfo);
        this.provinceId = provinceId;
    }

    public void setGetCityServiceLinstener(
            GetCityServiceLinstener serviceLinstener) {
        this.serviceLinstener = serviceLinstener;
    }

    @Override
    public void Error(httptaskresult result) {
        UleLog.debug(TAG, "Error");
        // A retry happens only while retrying is on and _count is above zero. Each retry lowers
        // _count by one, so an initial 3 allows three retries before Failure.
        if (_retryAble && _count > 0) {
            _count--;
            final Timer timer = new Timer();
            final TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    // This is a single-use Timer, so it is cancelled at once to release its
                    // thread.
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
        CityListViewModle model;
        try {
            // Anything thrown while casting, parsing or building the model becomes the result's
            // Message and is handled by Error, which may retry the request.
            String response = (String) result.Response;
            JSONObject json = new JSONObject(response);
            model = new CityListViewModle(json);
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
        // For provinceId 5 this produces provinceId=5&clmID=...&marketID=...&baseInfo=...; values
        // are not encoded.
        String s = "provinceId=" + provinceId + "&clmID=" + clmID
                + "&marketID=" + marketID + "&baseInfo=" + baseInfo;
        return s;
    }

    @Override
    protected String initQueryParams() {
        return "";
    }

    public interface GetCityServiceLinstener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, CityListViewModle data);

        public void Failure(httptaskresult result);

    }

}
