/*
 * Requests a user's total points from the path /api/user/getTotalPoints.do and reports the outcome
 * to a single registered listener. initPostParams joins the user ID and point type with the
 * inherited clmID, marketID and baseInfo into one ampersand-separated key=value string. Complete
 * parses the response text into a TotalPointsViewModle. A parse failure is passed to Error, so it
 * takes the same retry-or-fail path as a failed request.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.TotalPointsViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 
 * @ClassName: AsyncShoppingTotalPointsService
 * @Description: 总积分查询接口请求服务类
 */

public class AsyncShoppingTotalPointsService extends BaseAsyncService {

    private static final String TAG = "AsyncShoppingTotalPointsService";

    public AsyncShoppingTotalPointsService(String baseHttpUrl, AppInfo pubParmsSource,
            UserInfo userInfo, DeviceInfo deviceInfo, String clmID, String marketID,
            String baseInfo, String userId, String pointType) {
        super("/api/user/getTotalPoints.do", baseHttpUrl, pubParmsSource, userInfo, deviceInfo,
                clmID, marketID, baseInfo);
        this.userID = userId;
        this.pointType = pointType;
    }

    // 页面事件接口
    protected TotalPointsServiceLinstener serviceLinstener;
    // 用户ID
    public String userID = "";
    // 请求参数类型
    public String pointType = "";

    // 初始化post请求参数
    protected String initPostParams() {
        // Keys come in a fixed order, e.g. userID=42&pointType=1&clmID=..., and StringBuilder
        // writes a null value as the text null.
        StringBuilder s = new StringBuilder();
        s.append("userID").append("=").append(userID);
        s.append("&").append("pointType").append("=").append(pointType);
        s.append("&").append("clmID").append("=").append(clmID);
        s.append("&").append("marketID").append("=").append(marketID);
        s.append("&").append("baseInfo").append("=").append(baseInfo);
        return s.toString();
    }

    @Override
    protected String initQueryParams() {
        // This request adds no query parameters; all its fields are in the string built above.
        return "";
    }

    // 请求执行过程中的处理器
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
        // _count is an inherited retry budget: starting at 2, the first two errors each schedule a
        // retry and the third reaches Failure.
        if (_retryAble) {// 是否进行重试
            if (_count > 0) {
                _count--;
                // A new Timer per retry waits _delay milliseconds on its own thread, then posts
                // TASK_RETY_MSG to the handler from getHttpTaskHandler.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // Cancelling before the try ends the timer's thread after this run, even
                        // if getting the handler or sending the message throws.
                        timer.cancel();
                        try {
                            Handler ha = getHttpTaskHandler();
                            // 重新发起请求
                            Message msg = ha.obtainMessage(TASK_RETY_MSG);
                            ha.sendMessage(msg);
                        } catch (Exception e) {
                            // A failure here is only printed, so no Failure callback follows for
                            // this attempt.
                            e.printStackTrace();
                        }
                    }
                }, _delay);
            } else {
                if (serviceLinstener != null) {
                    serviceLinstener.Failure(result);
                }
            }
        } else {
            if (serviceLinstener != null) {
                serviceLinstener.Failure(result);
            }
        }
    }

    @Override
    public void Complete(httptaskresult result) {
        UleLog.debug(TAG, "Complete");
        TotalPointsViewModle viewModel;
        try {
            // A non-String Response, malformed JSON or a throwing model constructor all land in
            // the catch below.
            String resultStr = (String) result.Response;
            JSONObject j = new JSONObject(resultStr);
            viewModel = new TotalPointsViewModle(j);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text replaces result.Message first, and the return keeps Success from
            // running without a model.
            result.Message = e.getMessage();
            Error(result);
            return;
        }

        if (serviceLinstener != null) {
            serviceLinstener.Success(result, viewModel);
        }
    }

    /**
     * 
     * @Description: 设置完成时监听器
     */
    public void setTotalPointsServiceLinstener(TotalPointsServiceLinstener serviceLinstener) {
        // Only one listener is held; a later call replaces it, and null silences every callback.
        this.serviceLinstener = serviceLinstener;
    }

    /**
     * 
     * @ClassName: TotalPointsServiceLinstener
     * @Description:页面事件接口
     */
    public interface TotalPointsServiceLinstener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, TotalPointsViewModle viewModel);

        public void Failure(httptaskresult result);
    }
}
