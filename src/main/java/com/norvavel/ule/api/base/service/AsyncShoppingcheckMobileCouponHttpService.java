/*
 * Checks a coupon against an order through the path /api/payment/checkMobileCouponHttp.do and
 * reports a parsed CouponInfoViewModle to one listener. initPostParams writes the constructor's
 * nine request values, then the inherited clmID, marketID and baseInfo, as one ampersand-separated
 * key=value string. Start goes to the listener, and Complete parses the body and routes parse
 * failures into Error. Error either schedules a delayed message to the inherited handler or, once
 * the retry budget is spent, calls Failure.
 */
package com.norvavel.ule.api.base.service;

import android.os.Handler;
import android.os.Message;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.CouponInfoViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AsyncShoppingcheckMobileCouponHttpService extends BaseAsyncService {

    private static final String TAG = "AsyncShoppingcheckMobileCouponHttpService";

    public AsyncShoppingcheckMobileCouponHttpService(String baseHttpUrl, AppInfo pubParmsSource,
            UserInfo userInfo, DeviceInfo deviceInfo, String clmID, String marketID,
            String baseInfo, String userID, String orderId, String couponCode, String itemInfo,
            String orderType, String couponPropose, String mobile, String orderAmount,
            String businessType) {
        super("/api/payment/checkMobileCouponHttp.do", baseHttpUrl, pubParmsSource, userInfo, deviceInfo, clmID,
                marketID, baseInfo);
        // All nine values are stored as given; a null one is later written as the text null, since
        // StringBuilder appends null that way.
        this.userID = userID;
        this.orderId = orderId;
        this.couponCode = couponCode;
        this.itemInfo = itemInfo;
        this.orderType = orderType;
        this.couponPropose = couponPropose;
        this.mobile = mobile;
        this.orderAmount = orderAmount;
        this.businessType = businessType;
    }

    protected checkMobileCouponHttpServiceLinstener serviceLinstener;
    private String userID = "";
    private String orderId = "";
    private String couponCode = "";
    private String itemInfo = "";
    private String orderType = "";
    private String couponPropose = "";
    private String mobile = "";
    private String orderAmount = "";
    private String businessType = "";

    // 初始化post请求参数
    protected String initPostParams() {
        // Field order is fixed, e.g. userID=42&orderId=O1&couponCode=C1&..., with businessType
        // last among the request fields before the shared three.
        StringBuilder s = new StringBuilder();
        s.append("userID").append("=").append(userID);
        s.append("&").append("orderId").append("=").append(orderId);
        s.append("&").append("couponCode").append("=").append(couponCode);
        s.append("&").append("itemInfo").append("=").append(itemInfo);
        s.append("&").append("orderType").append("=").append(orderType);
        s.append("&").append("couponPropose").append("=").append(couponPropose);
        s.append("&").append("mobile").append("=").append(mobile);
        s.append("&").append("orderAmount").append("=").append(orderAmount);
        s.append("&").append("businessType").append("=").append(businessType);

        s.append("&").append("clmID").append("=").append(clmID);
        s.append("&").append("marketID").append("=").append(marketID);
        s.append("&").append("baseInfo").append("=").append(baseInfo);
        return s.toString();
    }

    @Override
    protected String initQueryParams() {
        // An empty result adds no query parameters.
        return "";
    }

    // 页面事件接口
    public interface checkMobileCouponHttpServiceLinstener {
        // 开始触发方法
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, CouponInfoViewModle viewModel);

        public void Failure(httptaskresult result);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setCheckMobileCouponServiceLinstener(checkMobileCouponHttpServiceLinstener l) {
        this.serviceLinstener = l;
    }

    // 请求执行过程中的处理器
    @Override
    public void Start(httptaskresult result) {
        UleLog.debug(TAG, "Start");
        // Without a listener the event is only logged.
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
        // _count counts remaining retries: starting at 3, three errors each schedule a retry and
        // the fourth calls Failure.
        if (_retryAble) {// 是否进行重试
            if (_count > 0) {
                _count--;
                final Timer timer = new Timer();
                // Each retry uses a fresh timer that fires once after _delay milliseconds and
                // posts TASK_RETY_MSG to the inherited handler.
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
                            // If the message cannot be sent, the error is only printed and no
                            // Failure follows.
                            e.printStackTrace();
                        } finally {
                            // The finally block ends the timer thread whether or not the message
                            // was sent.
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
        CouponInfoViewModle viewModel;
        try {
            // A non-String Response, invalid JSON or a failing CouponInfoViewModle constructor all
            // reach the catch below.
            String resultStr = (String) result.Response;
            JSONObject j = new JSONObject(resultStr);
            viewModel = new CouponInfoViewModle(j);
        } catch (Exception e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            // Passing through Error means a parse failure can consume a retry, with the exception
            // text in result.Message.
            Error(result);
            // The return stops Success from running without a model.
            return;
        }
        if (serviceLinstener != null) {
            serviceLinstener.Success(result, viewModel);
        }
    }
}
