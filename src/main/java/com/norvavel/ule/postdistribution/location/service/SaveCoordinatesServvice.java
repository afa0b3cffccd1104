/*
 * Background service that handles three requests, chosen by the integer extra
 * location_action_type: upload one fresh location fix right away, start a periodic upload of
 * stored coordinates, or start a periodic save of coordinates to the local table. Periodic uploads
 * run UploadLocationTask on the shared pool, and its result comes back through handler. The
 * handler posts the JSON batch to the server only when a user with a token and an ID is known.
 * With a 0000 return code the sent rows are deleted; on failure the table is trimmed to its newest
 * delNum rows.
 */
package com.norvavel.ule.postdistribution.location.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.log.tools.Logger;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.location.LocationMapManager;
import com.norvavel.ule.postdistribution.location.TimerLocation;
import com.norvavel.ule.postdistribution.location.TimerUtils;
import com.norvavel.ule.postdistribution.location.db.task.TaskExecutor;
import com.norvavel.ule.postdistribution.location.db.task.UploadLocationTask;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveCoordinatesServvice extends IntentService {

    public static final int LOCATION_ACTION = 0;//获取经纬度上传
    public static final int TIMER_ACTION = 1;//定时上传本地数据库中的数据
    public static final int SAVETIMER_ACTION = 2;//将经纬度保存到本地数据库中
    private PostdistributionApplication app;
    //定位相关
    protected LocationClient mLocClient;
    private TimerUpdata mTimerUpdata = new TimerUpdata();
    private TimerSaveLocationData mTimerSaveLocationData = new TimerSaveLocationData();
    private final int TIME = 1000;
    /**
     * Ten minutes in milliseconds (10 * 60 * 1000 = 600000), passed together with TIME to
     * TimerUtils for the upload timer.
     */
    private final int MAXTIME = 10 * 60 * 1000;
    /**
     * 20 matches the batch size readAll returns, so a trim keeps as many rows as one upload sends.
     */
    private int delNum = 20; // 上传失败时保留最新的条数，更早的数据删除

    public SaveCoordinatesServvice() {
        super(SaveCoordinatesServvice.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Assigned before any timer or location client is started, since their callbacks and the
        // handler read app.
        app = (PostdistributionApplication) this.getApplication();

        // A missing extra gives -1, which falls to the default branch and does nothing.
        int type = intent.getIntExtra("location_action_type", -1);
        switch (type) {
            case LOCATION_ACTION:  //获取经纬度上传
                getLocation(intent);
                break;
            case TIMER_ACTION:  //定时上传本地数据库中的数据
                startTimer();
                break;
            case SAVETIMER_ACTION:  //将经纬度保存到本地数据库中
                startLocationSaveDataTimer();
                break;
            default:
                break;
        }
    }

	/*
     * 启动定时上传
	 */

    private void startTimer() {
        TimerUtils.getInstance().startTimer(TIME, MAXTIME, mTimerUpdata);
    }

    /*
    * 定时上传本地存储的经纬度数据
     */
    private class TimerUpdata implements TimerUtils.TimerListener {

        private String Tag = "TimerUpdata";

        @Override
        public void doTask() {
            UleLog.debug(Tag, Tag + "doTask");
            // A new task is created on each tick; the IDs it reads go into UploadLocationTask's
            // static list, so deletion after a successful upload covers them whichever task read
            // them.
            UploadLocationTask autoTask = new UploadLocationTask(handler, app);
            TaskExecutor.INSTANCE.execute(autoTask);
        }
    }

    /*
     * 定位活动：把经纬度信息存达到本地数据库（定时1分钟保存）
     */

    private void startLocationSaveDataTimer() {
        TimerLocation.getInstance().startTimer(TIME, 60 * 1000, mTimerSaveLocationData);
    }

    private class TimerSaveLocationData implements TimerLocation.TimerLocationListener {
        public void doTask() {
            // The timer started above with 1000 ms and one minute (60000 ms) calls this on each
            // tick.
            LocationMapManager.getInstance().insetLocationDataDB();
        }


    }

    /*
     * 处理读取结果：有数据且用户已登录时上传到服务器
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 512 (JSON batch) and 514 (nothing stored) are the ones
            // UploadLocationTask.doTask reports; this handler was created without a Looper
            // argument, so it runs on the thread that built the service, the main thread.
            switch (msg.what) {
                case 512: {
                    String data = (String) msg.obj;
                    UserInfo userinfo = app.user;
                    // Without a logged-in user (token and ID) nothing is sent, and both the rows
                    // and the collected IDs stay for the next tick.
                    if (ValueUtils.isNotEmpty(userinfo) && ValueUtils.isStrNotEmpty
                            (userinfo.userToken) && ValueUtils.isStrNotEmpty(userinfo.userID) &&
                            ValueUtils.isStrNotEmpty(data)) {
                        UleLog.debug("uploadData", "data: " + data);
                        uploadData(data);
                    }
                }
                break;
                case 514: {
                    Logger.debug("UploadLogService", "TASK_UPLOAD_LOG_EMPTY");
                }
                break;
            }
        }
    };

    private void uploadData(String data) {
        HashMap<String, String> bizLogic = new HashMap<String, String>();

        // The whole batch goes as the JSON array string in udeList.
        bizLogic.put("method", "delivery.sdoCoordinates.saveCoordinatesList");
        bizLogic.put("udeList", data);
        PostDistributionService
                postDistributionService = new PostDistributionService(
                "/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
                app.appinfo, app.user, app.dev.deviceInfo, "", "", "", bizLogic);
        postDistributionService.setPostDistributionServiceLinstener(new PostDistributionService
                .PostDistributionServiceLinstener() {
            @Override
            public void Start(httptaskresult result) {

            }

            @Override
            public void Success(httptaskresult result, JSONObject data) {
                try {
                    ResultViewModle objInfo = new ResultViewModle(data);
                    // Only 0000 counts as accepted; any other code deletes nothing, so the same
                    // rows are read and sent again next time.
                    if ("0000".equals(objInfo.returnCode)) {
                        //请求成功  删除日志并返回
                        UploadLocationTask.deleteLogs();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    try {
                        // A reply that cannot be parsed is treated like a failure: only the newest
                        // delNum rows are kept.
                        UploadLocationTask.deleteLogsById(delNum);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            }

            @Override
            public void Failure(httptaskresult result) {
                try {
                    // On a network failure, rows with ID at or below maxId minus 20 are dropped;
                    // for example maxId 57 keeps IDs 38 to 57.
                    UploadLocationTask.deleteLogsById(delNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void TokenFailure(httptaskresult result, JSONObject data) {
                try {
                    // The same trim is applied on a token failure.
                    UploadLocationTask.deleteLogsById(delNum);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            postDistributionService.getData();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // getData throwing also counts as a failure and trims the table.
                UploadLocationTask.deleteLogsById(delNum);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void deleteLogs(ArrayList<String> ids) {
        if (LocationMapManager.mainDatabaseHelper != null) {
            // This literal table name equals TABLE_YPS_LOCATION_DATA.
            LocationMapManager.mainDatabaseHelper.delete("YPS_LOCATION_DATA", ids);
        }
    }

    private void getLocation(Intent intent) {
        String type = intent.getStringExtra("savecoordinates_type");
        String sdoId = intent.getStringExtra("savecoordinates_sdoId");
        String rdoId = intent.getStringExtra("savecoordinates_rdoId");
        // A location is requested only when a type is given and at least one of sdoId or rdoId is
        // present; otherwise the intent is ignored.
        if (ValueUtils.isStrNotEmpty(type) && (ValueUtils.isStrNotEmpty(sdoId) || ValueUtils
                .isStrNotEmpty(rdoId))) {
            startLocation(type, rdoId, sdoId);
        }
    }

    protected void startLocation(String type, String rdoId, String sdoId) {
        // A new client is created for each request; the listener stops it after the first usable
        // fix.
        mLocClient = new LocationClient(app);
        MyLocationListenner myListener = new MyLocationListenner(type, rdoId, sdoId);
        // This must be set before start() below, so that onReceiveLocation can stop the client.
        myListener.mClient = mLocClient;
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // GPS on, bd09ll coordinate type, and a fix every 1000 ms until the listener stops the
        // client.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    public void sendBaiDuLocation(String type, String rdoId, String sdoId, double longitude, double
            latitude) {
        HashMap<String, String> bizLogic = new HashMap<String, String>();
        // Sends one coordinate pair right away with its delivery IDs; nothing is written locally,
        // the reply is only logged, and Failure and TokenFailure do nothing.
        String method = "delivery.sdoCoordinates.saveCoordinates";
        bizLogic.put("method", method);
        bizLogic.put("type", type);
        bizLogic.put("rdoId", rdoId);
        bizLogic.put("sdoId", sdoId);
        // Doubles become strings by concatenation, for example 116.404 becomes "116.404".
        bizLogic.put("longitude", longitude + "");
        bizLogic.put("latitude", latitude + "");

        PostDistributionService postDistributionService = new PostDistributionService(
                "/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
                app.appinfo, app.user, app.dev.deviceInfo, "", "", "", bizLogic);
        postDistributionService.setPostDistributionServiceLinstener(new PostDistributionService
                .PostDistributionServiceLinstener() {
            @Override
            public void Start(httptaskresult result) {

            }

            @Override
            public void Success(httptaskresult result, JSONObject data) {
                try {
                    ResultViewModle objInfo = new ResultViewModle(data);
                    UleLog.debug("savecoordinates", objInfo.returnMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void Failure(httptaskresult result) {
            }

            @Override
            public void TokenFailure(httptaskresult result, JSONObject data) {
            }
        });
        try {
            postDistributionService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 定位回调：获取到有效经纬度后上传并停止定位
     */
    public class MyLocationListenner implements BDLocationListener {

        private String lastFloor = null;
        private double mlongitude;
        private double mlatitude;
        /**
         * Set by startLocation right after construction so that onReceiveLocation can stop the
         * client.
         */
        private LocationClient mClient;

        private String type = "";
        private String rdoId = "";
        private String sdoId = "";

        public MyLocationListenner(String type, String rdoId, String sdoId) {
            this.type = type;
            this.rdoId = rdoId;
            this.sdoId = sdoId;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            mlatitude = location.getLatitude();
            mlongitude = location.getLongitude();
            // String.valueOf on a double uses E notation when the magnitude is below 0.001 or at
            // least 10^7, e.g. 1.0E-4; such fixes are ignored and the client keeps scanning.
            if (String.valueOf(mlatitude).contains("E") || String.valueOf(mlongitude).contains("E")) {
                //科学计数法表示的坐标视为无效
            } else {
                // A fix where both values are 0 is skipped; one nonzero coordinate is enough to
                // send and stop.
                if (mlongitude != 0 || mlatitude != 0) {
                    UleLog.debug("-SaveCoordinatesServvice-", "获取经纬度" + mlongitude + "===" + mlatitude);
                    if (ValueUtils.isNotEmpty(app)) {
                        sendBaiDuLocation(type, rdoId, sdoId, mlongitude, mlatitude);
                    }
                    // Stopping ends the repeated 1000 ms scans after the first usable fix, even
                    // when app is empty and nothing was sent.
                    mClient.stop();
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

}
