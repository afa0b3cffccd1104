/*
 * Registers the device with a push backend over HTTP, keeps the returned push id, and maintains,
 * per app key, the MQTT topic list in the public topicMap. State is shared through statics: one
 * OkHttpClient, UPUSH_ID, topicMap and a single pending device-info model. init must run for an
 * app key before savePushId or addPushTopic can change its topics, because both only touch an
 * entry that init created. Device info submitted before a push id exists is parked and replayed
 * once registration succeeds. Registration outcomes and topic changes end by asking MqttUtil to
 * connect unless the stored never-push flag is set.
 */
package com.norvavel.ule.push.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.norvavel.ule.push.config.UpushConfig;
import com.norvavel.ule.push.obj.RStoreIosDeviceInfoModel;
import com.norvavel.ule.push.obj.RegisterPushIdModel;
import com.norvavel.ule.push.obj.ResultModel;
import com.norvavel.ule.push.paho.UleLog;
import com.norvavel.ule.push.tools.DESUtil;
import com.norvavel.ule.push.tools.DIdUtil;
import com.norvavel.ule.push.tools.MqttUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class UPushInterface
{
    private static final String TAG = "UPushInterface";

    /**
     * Eagerly created instance; the instance methods hold no state of their own and work only on
     * the statics below.
     */
    private static final UPushInterface single = new UPushInterface();
    
    /**
     * Stays empty until savePushId parses a successful registration; setDeviceInfoForPush checks
     * emptiness to decide whether to defer the upload.
     */
    public static String UPUSH_ID = "";
    /**
     * Stays 0 until getResField runs, and remains 0 when getIdentifier finds no matching drawable.
     */
    public static int UPUSH_NOTIFY_ICON_RESOURCE = 0;
    
    /**
     * A single client is shared by every request here, and every call is enqueued, so the
     * callbacks run off the caller's thread.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();
    /**
     * Value layout per app key: index 0 is "<appkey>/all", index 1 is "<appkey>/<pushId>" or null
     * before registration, and later indices hold topics from addPushTopic; arrays are replaced,
     * not resized.
     */
    public static Map<String, String[]> topicMap = new HashMap<String, String[]>();
    /**
     * Holds at most one deferred upload; a later deferred call overwrites an earlier one, and
     * DeviceInfoForPush clears it.
     */
    private static RStoreIosDeviceInfoModel rStoreIosDeviceInfoModel;

    public static UPushInterface getInstance()
    {
        return single;
    }

    public void setDebugMode(boolean logEnable)
    {
        // One flag drives all six log switches together.
        UleLog.setEnable(logEnable, logEnable, logEnable, logEnable, logEnable, logEnable);
    }

    /**
     * Rewrites the mutable endpoint fields in UpushConfig, so it must be called before init for
     * the registration URL to use the chosen environment.
     */
    public void setPrdOrBeta(boolean isPrd)
    {
        if (isPrd) {
            UpushConfig.MQTT_BROKER = UpushConfig.MQTT_BROKER_PRD;
            UpushConfig.MQTT_PORT = UpushConfig.MQTT_PORT_PRD;
            UpushConfig.HTTP_EX = UpushConfig.HTTP_PRD;
            UpushConfig.MQTT_API_URL = UpushConfig.MQTT_API_URL_PRD;
        } else {
            UpushConfig.MQTT_BROKER = UpushConfig.MQTT_BROKER_BETA;
            UpushConfig.MQTT_PORT = UpushConfig.MQTT_PORT_BETA;

            UpushConfig.HTTP_EX = UpushConfig.HTTP_BETA;
            UpushConfig.MQTT_API_URL = UpushConfig.MQTT_API_URL_BETA;
        }
    }

    public void init(final Context context, final String appsecret, final String appkey, final String pushtag, final String remark)
    {
        getResField(context);
        // A repeated init for the same app key keeps the existing array, along with any push id
        // topic and added topics already in it.
        if (topicMap.get(appkey) == null) {
            // slot 1 is filled with the pushId topic once registration succeeds
            topicMap.put(appkey, new String[] { appkey + "/all", null });
        }
        getPushId(context, appsecret, appkey, pushtag, remark);
    }

    private static void getPushId(final Context context, final String appsecret, final String appkey, final String pushtag,
            final String remark)
    {
        // The form body and the signed query string below carry the same four values in the same
        // order.
        final String clientId = DIdUtil.getInstance(context).getDId();
        RequestBody formBody = new FormEncodingBuilder()
                .add("appKey", appkey)
                .add("clientId", clientId)
                .add("tags", pushtag)
                .add("remark", remark)
                .build();
        // Example: appkey "k", clientId "c", tags "t", remark "r" gives
        // "appKey=k&clientId=c&tags=t&remark=r", and the signed text becomes
        // "/v3/register.do?appKey=k&clientId=c&tags=t&remark=r".
        String params = "appKey=" + appkey + "&clientId=" + clientId + "&tags=" + pushtag + "&remark=" + remark;

        String url = "http://" + UpushConfig.MQTT_API_URL + UpushConfig.REGISTER_URI;
        
        UleLog.debug(TAG, "url " + url);
        UleLog.debug(TAG, "params is " + params);
        UleLog.debug(TAG, "data is " + UpushConfig.REGISTER_URI + "?" + params);

        // get encrypted params
        String Authorization = "";
        // If encryption throws one of the caught exceptions, Authorization stays "" and the
        // request is still sent.
        try {
            Authorization = DESUtil.encrypt(UpushConfig.REGISTER_URI + "?" + params, appsecret);
        } catch (InvalidKeyException e1) {
            e1.printStackTrace();
        } catch (InvalidKeySpecException e1) {
            e1.printStackTrace();
        } catch (IllegalBlockSizeException e1) {
            e1.printStackTrace();
        } catch (BadPaddingException e1) {
            e1.printStackTrace();
        }

        UleLog.debug(TAG, "Authorization is " + Authorization);
        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .addHeader("Authorization", Authorization)
                .build();
        mOkHttpClient
                .newCall(request)
                .enqueue(new com.squareup.okhttp.Callback()
                {
                    @Override
                    public void onFailure(Request request, IOException e)
                    {
                        // A failed request still triggers a connect, with topic slot 1 left null.
                        if (!isNeverPush(context)) {
                            MqttUtil.getInstance(context).connectAction();
                        }
                    }

                    @Override
                    public void onResponse(Response response) throws IOException
                    {
                        if (!response.isSuccessful()) {
                            response.body().close();
                            if (!isNeverPush(context)) {
                                MqttUtil.getInstance(context).connectAction();
                            }
                            // The connect is requested before the throw, so a non-success status
                            // still leads to a connect attempt.
                            throw new IOException("Unexpected code " + response);
                        }
                        String result = response.body().string();
                        // The deferred device info is replayed only after a push id was stored,
                        // because the upload sends UPUSH_ID as deviceToken.
                        if (savePushId(appkey, result)) {
                            // upload the device info that was stored while the pushId was missing
                            if (rStoreIosDeviceInfoModel != null) {
                                UPushInterface.DeviceInfoForPush(context,
                                        rStoreIosDeviceInfoModel.Server, rStoreIosDeviceInfoModel.appkey,
                                        rStoreIosDeviceInfoModel.userId, rStoreIosDeviceInfoModel.uuid,
                                        rStoreIosDeviceInfoModel.deviceType, rStoreIosDeviceInfoModel.version,
                                        rStoreIosDeviceInfoModel.pushFlag, rStoreIosDeviceInfoModel.userCode);
                            }
                        }
                        // Connecting after savePushId means that, on success, slot 1 already holds
                        // the push id topic.
                        if (!isNeverPush(context)) {
                            MqttUtil.getInstance(context).connectAction();
                        }
                    }
                });

    }

    /**
     * Synchronized on the class, the same monitor as addPushTopic's block, so the two never change
     * topicMap arrays at the same time. Success needs returnCode "0000" and a non-empty pushId;
     * for appkey "k" and pushId "p", slot 1 becomes "k/p". It relies on init having created the
     * entry for appkey.
     */
    private static synchronized boolean savePushId(String appkey, String result)
    {
        UleLog.info(TAG, "getPushId result:" + result);

        Gson gson = new Gson();
        RegisterPushIdModel resModel = gson.fromJson(result, RegisterPushIdModel.class);
        if (resModel.returnCode.equals(UpushConfig.SUCCESS_CODE) && !TextUtils.isEmpty(resModel.pushId)) {
            UPUSH_ID = resModel.pushId;
            topicMap.get(appkey)[1] = appkey + "/" + UPUSH_ID;
            UleLog.debug(TAG, "pushId " + UPUSH_ID);
            return true;
        }
        return false;
    }

    /*
     * Add new pushTopic
     */
    public static void addPushTopic(Context context, String appkey, String pushTopic)
    {
        // The trim check catches whitespace-only input such as "  ", which isEmpty lets through.
        if (TextUtils.isEmpty(pushTopic) || pushTopic.trim().length() <= 0) {
            UleLog.error(TAG, "addPushTopic pushTopic is empty");
            return;
        } else {
            synchronized (UPushInterface.class) {
            // An app key that init never registered is left untouched, yet the connect below is
            // still requested.
            if (topicMap.get(appkey) != null) {
                String[] topics = topicMap.get(appkey);
                int length = topics.length;
                for (String topic : topics) {
                    // Null entries are skipped, since slot 1 is null until registration succeeds.
                    if (topic != null && topic.equals(appkey + "/" + pushTopic)) {
                        UleLog.debug(TAG, "addPushTopic pushTopic had added before");
                        return;
                    }
                }
                String[] newTopics = new String[length + 1];
                for (int i = 0; i < length; i++) {
                    newTopics[i] = topics[i];
                }
                newTopics[length] = appkey + "/" + pushTopic;
                topicMap.put(appkey, newTopics);
            }
            }
            // Runs after the lock is released, for both new and unknown app keys.
            if (!isNeverPush(context)) {
                MqttUtil.getInstance(context).connectAction();
            }
        }
    }

    /**
     * The flag lives in the preferences file named after the package and defaults to false, so
     * automatic connects happen until stopPush sets it.
     */
    public static boolean isNeverPush(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(UpushConfig.STOP_NEVER_RESTART_KEY, false);
    }
    
    /*
     * Stores whether push stays stopped and is never started automatically
     */
    public void setNeverPush(Context context, boolean isNeverAutoStart) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(UpushConfig.STOP_NEVER_RESTART_KEY, isNeverAutoStart);
        // commit writes synchronously, so the flag is already stored when the connect or
        // disconnect call that follows runs.
        editor.commit();
    }

    /*
     * Start push services
     */
    public void startPush(Context context) {
        // Clearing the flag first also re-enables the automatic connects in registration callbacks
        // and addPushTopic.
        setNeverPush(context, false);
        MqttUtil.getInstance(context).connectAction();
    }
    
    /*
     * Stop push services
     */
    public void stopPush(Context context) {
        // Setting the flag before disconnecting stops registration callbacks that are still
        // pending from reconnecting afterwards.
        setNeverPush(context, true);
        MqttUtil.getInstance(context).disconnect();
    }
    
    /*
     * Resume push service
     */
    public void resumePush(Context context) {
        setNeverPush(context, false);
        MqttUtil.getInstance(context).reconnect();
    }
    
    /**
     * 保存
     * @param Server
     * @param appkey
     */
    public void setDeviceInfoForPush(Context context, String Server, String appkey, String userId, String uuid,
            String deviceType, String version, String pushFlag)
    {
        // Delegates with an empty userCode.
        setDeviceInfoForPush(context, Server, appkey, userId, uuid, deviceType, version, pushFlag, "");
    }
    
    public void setDeviceInfoForPush(Context context, String Server, String appkey, String userId, String uuid, String deviceType,
            String version, String pushFlag, String userCode)
    {
        // With no push id yet, only the latest call is kept, and getPushId's success callback
        // replays it.
        if (TextUtils.isEmpty(UPUSH_ID)) {
            // 先保存数据，在获得pushid之后，自动调用此接口
            rStoreIosDeviceInfoModel = new RStoreIosDeviceInfoModel(Server, appkey, userId, uuid,
                    deviceType, version, pushFlag, userCode);
        } else {
            DeviceInfoForPush(context, Server, appkey, userId, uuid, deviceType, version, pushFlag, userCode);
        }
    }

    /**
     * 请求ios设备信息上传接口
     * 
     * @param Server
     * @param appkey
     * @param userId
     * @param uuid
     * @param deviceType
     * @param version
     * @param pushFlag
     */
    private static void DeviceInfoForPush(final Context ctx, String Server, String appkey, String userId, String uuid,
            String deviceType, String version, String pushFlag, String userCode)
    {
        // The stored int is the hash of the last upload the server accepted; 0 means nothing has
        // been stored yet.
        SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
        // 如果上次保存的数据，与这次的相同，就不重新上传数据到服务器
        int deviceinfo = prefs.getInt(UpushConfig.STORE_DEVICEINFO_KEY, 0);

        RequestBody formBody = new FormEncodingBuilder()
        .add("deviceToken", UPUSH_ID)
        .add("userId", userId)
        .add("uuid", uuid)
        .add("deviceType", deviceType)
        .add("version", version)
        .add("pushFlag", pushFlag)
        .add("userCode", userCode)
        .build();
        
        // Server is part of the hash; appkey and the push id are not, so a change to either alone
        // does not trigger a new upload.
        final int sublinedeviceinfo = (Server + userId + uuid + deviceType + version + pushFlag + userCode).hashCode();
        // The pending model is cleared whether or not an upload follows.
        rStoreIosDeviceInfoModel = null;
        
        UleLog.debug(TAG, "deviceinfo is " + deviceinfo + " and " + sublinedeviceinfo);
        
        // Uploads when nothing is stored yet or the values differ from the last accepted upload.
        if (deviceinfo == 0 || deviceinfo != sublinedeviceinfo) {
            // An empty or null appkey falls back to DEFAULT_APPKEY in the header.
            String appKey = TextUtils.isEmpty(appkey)? UpushConfig.DEFAULT_APPKEY : appkey;
            Request request = new Request.Builder()
                    .url(UpushConfig.HTTP_EX + Server + UpushConfig.API_URL_STOREDEVICEINFO )
                    .post(formBody)
                    .addHeader("appkey", appKey)
                    .addHeader("version_no", "apr_2010_build01")
                    .build();

            mOkHttpClient
                    .newCall(request)
                    .enqueue(new com.squareup.okhttp.Callback()
                    {
                        // Nothing is stored on failure, so the next call with the same values
                        // uploads again.
                        @Override
                        public void onFailure(Request request, IOException e)
                        {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException
                        {
                            if (!response.isSuccessful()) {
                                response.body().close();
                                throw new IOException("Unexpected code " + response);
                            }
                            String result = response.body().string();
                            UleLog.info(TAG, "StoreDeviceInfo result:" + result);
                            
                            Gson gson = new Gson();
                            ResultModel resModel = gson.fromJson(result, ResultModel.class);
                            // The hash is saved only on returnCode "0000", so rejected uploads are
                            // retried on the next call.
                            if (resModel.returnCode.equals(UpushConfig.SUCCESS_CODE)) {
                                SharedPreferences prefs = ctx.getSharedPreferences(ctx.getPackageName(), Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putInt(UpushConfig.STORE_DEVICEINFO_KEY, sublinedeviceinfo);
                                editor.commit();
                            }
                        }

                    });
        }
    }

    /**
     * 上传点击消息点击日志
     * @param Server
     * @param appkey
     * @param userId
     * @param msgId
     * @param deviceToken
     * @param deviceType
     */
    public void setMsgClickLog(String Server, String appkey, String userId, String msgId, String deviceToken, String deviceType) {
        // Unlike device info, this upload neither needs a push id nor checks stored state, and
        // each call sends a request; the user field here is named "userID".
        RequestBody formBody = new FormEncodingBuilder()
                .add("userID", userId)
                .add("msgId", msgId)
                .add("deviceToken", deviceToken)
                .add("deviceType", deviceType)
                .build();
        
        UleLog.debug(TAG, "userID=" + userId + "&msgId=" + msgId + "&deviceToken=" + deviceToken + "&deviceType=" + deviceType);
        // Same app key fallback and header scheme as the device info upload.
        String appKey = TextUtils.isEmpty(appkey)? UpushConfig.DEFAULT_APPKEY : appkey;
        Request request = new Request.Builder()
                .url(UpushConfig.HTTP_EX + Server + UpushConfig.API_URL_PUSHMSGCLICK )
                .post(formBody)
                .addHeader("appkey", appKey)
                .addHeader("version_no", "apr_2010_build01")
                .build();

        mOkHttpClient
                .newCall(request)
                .enqueue(new com.squareup.okhttp.Callback()
                {
                    @Override
                    public void onFailure(Request request, IOException e)
                    {
                    }
    
                    @Override
                    public void onResponse(Response response) throws IOException
                    {
                        // The server result is only logged; callers get no outcome back.
                        if (!response.isSuccessful()) {
                            response.body().close();
                            throw new IOException("Unexpected code " + response);
                        }
                        String result = response.body().string();
                        UleLog.info(TAG, "pushMsgClick result:" + result);
                        
                        Gson gson = new Gson();
                        ResultModel resModel = gson.fromJson(result, ResultModel.class);
                        if (resModel.returnCode.equals(UpushConfig.SUCCESS_CODE)) {
                            UleLog.debug(TAG, "pushMsgClick result:" + resModel.returnMessage);
                        }
                    }
    
                });
    }
    
    /**
     * 获得资源文件对象
     * @param context
     */
    private void getResField(Context context) {
        // Looks up a drawable named "push_notify_icon" in the host app's own package, so the app
        // supplies the notification icon.
        try {
            UPUSH_NOTIFY_ICON_RESOURCE = context.getResources().getIdentifier("push_notify_icon", "drawable",
                context.getPackageName());
            UleLog.debug(TAG, "UPUSH_NOTIFY_ICON_RESOURCE" + UPUSH_NOTIFY_ICON_RESOURCE);
        } catch (Exception e) {
            UleLog.error(TAG, e.getMessage());
        }
    }




}
