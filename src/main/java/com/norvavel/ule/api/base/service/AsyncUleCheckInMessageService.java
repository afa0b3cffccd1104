/*
 * Sends paging and filter values to the fixed path /api/user/checkInMessage.do and parses the JSON
 * reply into a MessageInBoxViewModle for one registered listener. The constructors store the
 * request values in fields. initPostParams later joins those fields into a form body, and only the
 * longer constructor sets the optional isMerchant and channel pair. Start, Error and Complete pass
 * results on to the listener. Complete sends any parse failure through Error. Error schedules a
 * delayed TASK_RETY_MSG on the task handler while _retryAble is set and the inherited _count is
 * above zero, and reports Failure otherwise.
 */
package com.norvavel.ule.api.base.service;

import android.text.TextUtils;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.MessageInBoxViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;

import org.json.JSONObject;

/**
 * 获取商城消息箱类表
 * @ClassName: AsyncUleCheckInMessageService
 */
public class AsyncUleCheckInMessageService extends BaseAsyncService {

    /**
     * These four values are appended as given. StringBuilder writes a null String as the text
     * "null", so a missing value is still sent under its key.
     */
    public String beginRecord;// 起始记录数
    public String pageSize;// 记录数
    public String userID;// 用户ID
    public String msgStatus;// 消息状态
    /**
     * 是否商家:“isMerchant”
     */
    public String isMerchant;
    /**
     * 频道:“channel”
     */
    public String channel;

    /**
     * 默认构造函数
     *
     * @param apiServerPath
     * @param appInfo
     * @param userInfo
     * @param deviceInfo
     * @param clmID
     * @param marketID
     * @param baseInfo
     */
    public AsyncUleCheckInMessageService(String apiServerPath, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo, String clmID, String marketID,
                                         String baseInfo, String beginRecord, String pageSize, String userID,
                                         String msgStatus) {
        // In this shorter form isMerchant and channel stay null, so initPostParams leaves both
        // keys out of the body.
        super("/api/user/checkInMessage.do", apiServerPath, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
        this.beginRecord = beginRecord;
        this.pageSize = pageSize;
        this.userID = userID;
        this.msgStatus = msgStatus;
    }

    /**
     * 默认构造函数
     *
     * @param apiServerPath
     * @param appInfo
     * @param userInfo
     * @param deviceInfo
     * @param clmID
     * @param marketID
     * @param baseInfo
     */
    public AsyncUleCheckInMessageService(String apiServerPath, AppInfo appInfo, UserInfo userInfo, DeviceInfo deviceInfo, String clmID, String marketID,
                                         String baseInfo, String beginRecord, String pageSize, String userID,
                                         String msgStatus, String isMerchant, String channel) {
        // isMerchant and channel are sent only as a pair: if either one is null or "",
        // initPostParams drops both.
        super("/api/user/checkInMessage.do", apiServerPath, appInfo, userInfo, deviceInfo, clmID, marketID, baseInfo);
        this.beginRecord = beginRecord;
        this.pageSize = pageSize;
        this.userID = userID;
        this.msgStatus = msgStatus;
        this.isMerchant = isMerchant;
        this.channel = channel;
    }

    //region Event & Delegate

    /**
     * 设置 消息箱列表 事件监听接口
     */
    public void setCheckInMessageServiceLinstener(
            CheckInMessageServiceLinstener _checkInMessageServiceLinstener) {
        this.serviceLinstener = _checkInMessageServiceLinstener;
    }

    /**
     * Only one listener is held, and a later setter call replaces it. While it is null, each
     * callback below does nothing and the result is dropped.
     */
    protected CheckInMessageServiceLinstener serviceLinstener;

    /**
     * 消息箱列表 事件监听接口
     */
    public interface CheckInMessageServiceLinstener {
        public void Start(httptaskresult result);

        public void Success(httptaskresult result, MessageInBoxViewModle message);

        public void Failure(httptaskresult result);

    }

    //endregion

    //region override

    @Override
    public void Start(httptaskresult result) {
        if (serviceLinstener != null) {
            serviceLinstener.Start(result);
        }
    }

    @Override
    public void Error(httptaskresult result) {
        // 重试。当可重试标示为真，并且重试次数大于0
        if (_retryAble && _count > 0) {
            // Each scheduled retry uses up one count. For example, with _count at 2, the first two
            // errors retry and the third reports Failure.
            --_count;
            // The task handler runs getData after the delay, so the thread that called Error does
            // not wait.
            try {
                // 延迟后再次执行
                this.getHttpTaskHandler().sendEmptyMessageDelayed(TASK_RETY_MSG, _delay);
            } catch (Exception ex) {
                ex.printStackTrace();
                // An exception here comes back with _count already lowered, so the chain ends in
                // Failure once the retries are used up.
                Error(result);
            }
            return;
        }
        // Reached when retries are off or used up. The listener gets the same result object that
        // Error received, including any Message that Complete set.
        if (serviceLinstener != null) {
            serviceLinstener.Failure(result);
        }
    }

    @Override
    public void Complete(httptaskresult result) {
        // message stays null only on the exception path, and that path returns before Success, so
        // Success never receives null from this method.
        MessageInBoxViewModle message = null;
        try {
            // The cast, the JSON parse and the model constructor share one try. A non-String
            // Response, malformed JSON or a model that throws all land in the catch.
            String json = (String) result.Response;
            JSONObject jo = new JSONObject(json);
            message = new MessageInBoxViewModle(jo);
        } catch (Exception ex) {
            ex.printStackTrace();
            result.Message = ex.getMessage();
            // A body that cannot be parsed is handled like a request error: it may be retried
            // through Error. Failure sees the exception text in result.Message.
            Error(result);
            return;
        }
        if (serviceLinstener != null) {
            serviceLinstener.Success(result, message);
        }
    }

    /**
     * Progress results are ignored, and the listener interface has no progress callback.
     */
    @Override
    public void Progress(httptaskresult result) {

    }

    @Override
    protected String initQueryParams() {
        // No query parameters are added here; every request value goes into initPostParams.
        return "";
    }

    @Override
    protected String initPostParams() {
        StringBuilder postParams = new StringBuilder();
        // Keys come in a fixed order and no value is encoded here. For example, beginRecord "0",
        // pageSize "10", userID "u1" and msgStatus "1" give
        // beginRecord=0&pageSize=10&userID=u1&msgStatus=1&clmID=…, followed by marketID and
        // baseInfo.
        postParams.append("beginRecord=").append(beginRecord).append("&pageSize=")
                .append(pageSize).append("&userID=").append(userID).append("&msgStatus=")
                .append(msgStatus).append("&clmID=").append(clmID).append("&marketID=")
                .append(marketID).append("&baseInfo=").append(baseInfo);
        if (!TextUtils.isEmpty(isMerchant) && !TextUtils.isEmpty(channel)) {
            postParams.append("&isMerchant=").append(isMerchant).append("&channel=").
                    append(channel);
        }
        return postParams.toString();
    }
    //endregion
}
