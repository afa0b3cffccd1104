/*
 * Requests a user's address list from /api/user/listAddresses.do and hands the result, parsed into
 * an AddressListViewModle, to a GetAddressesServiceLinstener. The constructor stores the user ID
 * and turns on the inherited isHttps flag. initPostParams builds the form body from that ID and
 * clmID, marketID and baseInfo. Start forwards to the listener, and Complete parses the reply and
 * reports Success. Error retries after a delay while the inherited count allows and otherwise
 * reports Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AddressListViewModle;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingListAddressService extends BaseAsyncService {

	private static final String TAG = "AsyncGetAddressesService";
    /**
     * Sent under the key userID; it is set only by the constructor.
     */
    private String _userId;

    /**
     * Success receives the parsed list model; Failure comes only after no retry remains.
     */
    public interface GetAddressesServiceLinstener {
        public void Start(httptaskresult result);

        public void Failure(httptaskresult result);

        public void Success(httptaskresult result, AddressListViewModle addressesListViewModle);
    }

    protected GetAddressesServiceLinstener serviceLinstener;

    public AsyncShoppingListAddressService(String iPAddress, AppInfo appInfo,
                                           UserInfo userInfo, DeviceInfo deviceInfo, String clmID,
                                           String marketID, String baseInfo, String userId) {
        super("/api/user/listAddresses.do", iPAddress, appInfo, userInfo, deviceInfo, clmID,
                marketID, baseInfo);
        this._userId = userId;
        // Assigned after super, so it overrides whatever value the base constructor left in
        // isHttps.
        this.isHttps = true;
    }

    public void setGetAddressesServiceLinstener(GetAddressesServiceLinstener l) {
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

        // _count is shared by every Error call on this instance, including those raised from
        // Complete, so a bad response and a network failure draw on the same budget.
        if (_retryAble && _count > 0) {
            _count -= 1;
            // Each retry gets its own Timer, which runs once after _delay milliseconds and is
            // cancelled from inside its task so its thread does not stay alive.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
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
        AddressListViewModle addressesListModel = null;
        try {
            // The response must be a String holding a JSON object; anything else throws and is
            // handled as an error.
            String inStr = (String) result.Response;
            JSONObject jsonObj = new JSONObject(inStr);
            addressesListModel = new AddressListViewModle(jsonObj);

        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            Error(result);
            return;
        }
        if (serviceLinstener != null) {
            serviceLinstener.Success(result, addressesListModel);
        }

    }

    @Override
    protected String initPostParams() {
        // Example: userId 1001 gives userID=1001&clmID=...&marketID=...&baseInfo=..., with no
        // encoding applied to any value.
        return "userID=" + _userId + "&clmID=" + clmID + "&marketID=" + marketID
                + "&baseInfo=" + baseInfo;
    }

    @Override
    protected String initQueryParams() {
        return "";
    }

}
