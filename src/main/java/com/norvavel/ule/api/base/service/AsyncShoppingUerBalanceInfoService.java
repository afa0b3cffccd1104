/*
 * Fetches the user's balance from the ConstData.API_URL_UserBalanceInfo path with the inherited
 * isHttps flag set, and hands a parsed UserBalanceInfo to one registered listener. The user ID is
 * taken from the UserInfo at construction and sent with the inherited clmID, marketID and baseInfo
 * as an ampersand-separated key=value string. Errors are retried while the inherited budget lasts.
 * A response that fails to parse is sent into Error and follows the same path.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserBalanceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * @Description: 获取用户余额接口请求服务类
 */

public class AsyncShoppingUerBalanceInfoService extends BaseAsyncService {

    private static final String TAG = "AsyncShoppingUerBalanceInfoService";

    /**
     * 构造函数
     * @param baseHttpUrl
     *            基本URL
     * @param baseInfo
     *            基础信息
     */
    public AsyncShoppingUerBalanceInfoService(String baseHttpUrl, AppInfo pubParmsSource,
            UserInfo userInfo, DeviceInfo deviceInfo, String clmID, String marketID,
            String baseInfo) {
        super(ConstData.API_URL_UserBalanceInfo, baseHttpUrl, pubParmsSource, userInfo, deviceInfo,
                clmID, marketID, baseInfo);
        // The ID is copied once here, so later changes to userInfo.userID are not sent; a null
        // userInfo throws NullPointerException at construction.
        _userId = userInfo.userID;

        // 设置为https请求方式
        isHttps = true;
    }

    // 页面事件接口
    protected UserBalanceInfoServiceLinstener serviceLinstener;
    // 用户ID
    private String _userId = "";

    // 初始化post请求参数
    protected String initPostParams() {
        StringBuilder s = new StringBuilder();
        // Produces, for example, userID=42&clmID=...&marketID=...&baseInfo=...; no request fields
        // other than the user ID are added.
        s.append("userID").append("=").append(_userId);

        s.append("&").append("clmID").append("=").append(clmID);
        s.append("&").append("marketID").append("=").append(marketID);
        s.append("&").append("baseInfo").append("=").append(baseInfo);

        return s.toString();
    }

    @Override
    protected String initQueryParams() {
        // No query parameters; every field travels in the string above.
        return "";
    }

    // 请求执行过程中的处理器
    @Override
    public void Start(httptaskresult result) {
        UleLog.debug(TAG, "Start");
        // Without a listener the start event is only logged.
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
        // _count is an inherited budget: with 1 left, one error schedules a retry and the next one
        // calls Failure.
        if (_retryAble) {// 是否进行重试
            if (_count > 0) {
                _count--;
                final Timer timer = new Timer();
                // The one-shot timer fires after _delay milliseconds on its own thread and posts
                // TASK_RETY_MSG to the inherited handler.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        try {
                            Handler ha = getHttpTaskHandler();
                            // 重新发起请求
                            Message msg = ha.obtainMessage(TASK_RETY_MSG);
                            ha.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Cancelling in finally ends the timer's thread whether or not the
                            // message was sent.
                            timer.cancel();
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
        UserBalanceInfo viewModel;
        try {
            // A cast, JSON or model-constructor exception is caught below and turned into an Error
            // call carrying its message.
            String resultStr = (String) result.Response;
            JSONObject j = new JSONObject(resultStr);
            viewModel = new UserBalanceInfo(j);
        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            Error(result);
            // Returning keeps Success from running when no model was built.
            return;
        }

        if (serviceLinstener != null) {
            serviceLinstener.Success(result, viewModel);
        }
    }

    /**
     * 
     * @param l
     *            接口请求报库回调接口
     */
    public void setOnUserBalanceInfoServiceLinstener(UserBalanceInfoServiceLinstener l) {
        // Replaces any earlier listener; null turns off all callbacks.
        this.serviceLinstener = l;
    }

    /**
     * 
     * @Description: 页面事件接口
     */
    public interface UserBalanceInfoServiceLinstener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, UserBalanceInfo viewModel);

        public void Failure(httptaskresult result);
    }
}
