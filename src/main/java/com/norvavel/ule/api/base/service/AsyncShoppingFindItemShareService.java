/*
 * Requests share data for an item from /api/share/findItemShare.do and hands the parsed
 * FindItemShareModel to an optional listener. The constructor stores the user, item, listing and
 * activity values that initPostParams later writes into the post body. The inherited request flow
 * calls Start, Error and Complete. A body that fails to parse goes through the same Error path as
 * a failed request. That path retries after _delay while the inherited _count allows, and
 * otherwise tells the listener Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.FindItemShareModel;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingFindItemShareService extends BaseAsyncService {
    private static final String TAG = "AsyncShoppingFindItemShareService";
    protected FindItemShareServiceListener serviceLinstener;
    /**
     * These fields are public and default to empty strings, but the constructor always overwrites
     * them. initPostParams reads whatever values they hold when it runs.
     */
    public String usrId="";
    public String itemId="";
    public String listingId="";
    public String activityCode="";

    public AsyncShoppingFindItemShareService(String hostUrl, AppInfo appInfo,
                                             UserInfo userInfo, DeviceInfo deviceInfo, String clientID, String marketID,
                                             String baseInfo, String usrId, String itemId, String listingId, String activityCode) {

        super("/api/share/findItemShare.do", hostUrl, appInfo,
                userInfo, deviceInfo, clientID, marketID, baseInfo);

        this.usrId= usrId;
        this.itemId= itemId;
        this.listingId= listingId;
        this.activityCode=activityCode;

    }


    /**
     * Start fires when the request begins. Success fires only after the body parsed. Failure fires
     * only once retrying is disabled or used up.
     */
    public interface FindItemShareServiceListener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, FindItemShareModel data);

        public void Failure(httptaskresult result);
    }


    public void setFindItemShareServiceListener(FindItemShareServiceListener serviceLinstener) {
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
        // Each retry spends one attempt: with _count at 1, one error schedules a retry after
        // _delay, and a second error reaches Failure.
        if (_retryAble && _count > 0) {
            _count--;
            final Timer timer = new Timer();
            final TimerTask timerTask = new TimerTask() {

                @Override
                public void run() {
                    // The Timer exists only for this one delayed task; cancelling it here lets its
                    // thread stop.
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
        FindItemShareModel model;
        try {
            // A non-string Response, invalid JSON or a model constructor error all end up in Error
            // with the exception text as the Message.
            String response = (String) result.Response;
            JSONObject json = new JSONObject(response);
            model = new FindItemShareModel(json);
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

        // All four share values come first, then the common clmID, marketID and baseInfo, each
        // joined unencoded with &.
        String s = "usrId=" + usrId + "&itemId=" + itemId + "&listingId=" + listingId + "&activityCode=" + activityCode+"&clmID=" + clmID + "&marketID=" + marketID
                + "&baseInfo=" + baseInfo;

        return s;
    }

    @Override
    protected String initQueryParams() {
        // Empty because every parameter is sent in the post body.
        return "";
    }
}
