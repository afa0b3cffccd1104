/*
 * Sends order details to the ConstData.API_URL_WX_WECHATPAY path and delivers the parsed
 * WechatPayModle to one registered listener. The constructor stores seven order and user values.
 * initPostParams writes them in a fixed order, before the inherited clmID, marketID and baseInfo,
 * as an ampersand-separated key=value string. Complete parses the response and sends parse
 * failures into Error. There the retry budget decides between a delayed message to the inherited
 * handler and a Failure callback.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.ConstData;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.base.domain.WechatPayModle;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingWechatPay extends BaseAsyncService {

    private static final String TAG = "AsyncShoppingWechatPay";
    protected ShoppingWechatPayListener serviceLinstener;

    /**
     * Each field defaults to an empty string, but the constructor overwrites all seven, so a null
     * argument is stored and later written as the text null.
     */
    private String body = "";
    private String referenceOrderNo = "";
    private String orderNo = "";
    private String userOnlyid = "";
    private String channel = "";
    private String user_token = "";
    private String appid = "";

    public AsyncShoppingWechatPay(String baseUrl, AppInfo pubParms, UserInfo userInfo,
            DeviceInfo deviceInfo, String clmID, String marketID, String baseInfo, String body,
            String referenceOrderNo, String orderNo, String userOnlyid, String channel,
            String user_token, String appid) {
        super(ConstData.API_URL_WX_WECHATPAY, baseUrl, pubParms, userInfo, deviceInfo, clmID,
                marketID, baseInfo);

        this.body = body;
        this.referenceOrderNo = referenceOrderNo;
        this.orderNo = orderNo;
        this.userOnlyid = userOnlyid;
        this.channel = channel;
        this.user_token = user_token;
        this.appid = appid;
    }

    // 初始化post请求参数
    protected String initPostParams() {
        // For example body=x&referenceOrderNo=R1&orderNo=O1&... ends with
        // &clmID=...&marketID=...&baseInfo=...; values are appended exactly as stored.
        StringBuilder s = new StringBuilder();
        s.append("body").append("=").append(body);
        s.append("&").append("referenceOrderNo").append("=").append(referenceOrderNo);
        s.append("&").append("orderNo").append("=").append(orderNo);
        s.append("&").append("userOnlyid").append("=").append(userOnlyid);
        s.append("&").append("channel").append("=").append(channel);
        s.append("&").append("user_token").append("=").append(user_token);
        s.append("&").append("appid").append("=").append(appid);

        s.append("&").append("clmID").append("=").append(clmID);
        s.append("&").append("marketID").append("=").append(marketID);
        s.append("&").append("baseInfo").append("=").append(baseInfo);
        return s.toString();
    }

    @Override
    protected String initQueryParams() {
        // No query parameters are added for this request.
        return "";
    }

    @Override
    public void Start(httptaskresult result) {
        UleLog.debug(TAG, "Start");
        // A missing listener means Start is only logged.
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
        // With retries on and budget left, _count drops by one and a retry is scheduled; at zero,
        // or with retries off, the listener gets Failure.
        if (_retryAble) {// 是否进行重试
            if (_count > 0) {
                _count--;
                final Timer timer = new Timer();
                // The timer waits _delay milliseconds on its own thread, then posts TASK_RETY_MSG
                // to the handler from getHttpTaskHandler.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        try {
                            Handler ha = getHttpTaskHandler();
                            // 重新发起请求
                            Message msg = ha
                                    .obtainMessage(TASK_RETY_MSG);
                            ha.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Cancelling in finally stops the timer thread even when
                            // getHttpTaskHandler or sendMessage throws.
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
        WechatPayModle viewModel;
        try {

            // Any exception from the cast, the JSON parse or the WechatPayModle constructor is
            // caught below.
            String resultStr = (String) result.Response;
            JSONObject j = new JSONObject(resultStr);
            viewModel = new WechatPayModle(j);

        } catch (Exception e) {
            e.printStackTrace();
            // The message is recorded on the result before Error runs, so a later Failure callback
            // carries the parse error.
            result.Message = e.getMessage();
            Error(result);
            return;
        }
        if (serviceLinstener != null) {
            serviceLinstener.Success(result, viewModel);
        }
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void setShoppingWechatPayListener(ShoppingWechatPayListener l) {
        this.serviceLinstener = l;
    }

    public interface ShoppingWechatPayListener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, WechatPayModle viewModel);

        public void Failure(httptaskresult result);
    }
}
