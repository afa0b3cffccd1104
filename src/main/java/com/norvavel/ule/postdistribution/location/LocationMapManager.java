/*
 * Central singleton that ties the location SDK, the local coordinate database and a background
 * upload service together. init must run first with the application object: it initialises the map
 * SDK, asks the service to start its upload timer, opens the database helper and requests server
 * time. After startLoaction, each fix passes through myLocationListener. The listener copies
 * values into fields on the application and, when online and logged in, caches the coordinates
 * there. insetLocationDataDB later moves that cached pair into the database and clears it; both
 * lock on the class object, so a save never sees a pair mid-update from the listener.
 */
package com.norvavel.ule.postdistribution.location;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.log.time.CurrentTimeProvider;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.postdistribution.location.db.LocationDatabaseHelper;
import com.norvavel.ule.postdistribution.location.db.obj.Location_Data;
import com.norvavel.ule.postdistribution.location.db.task.InsertDatabaseTask;
import com.norvavel.ule.postdistribution.location.db.task.TaskExecutor;
import com.norvavel.ule.postdistribution.location.service.SaveCoordinatesServvice;
import com.norvavel.ule.postdistribution.utils.DateUtil;
import com.norvavel.ule.postdistribution.utils.ValueUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图相关的数据类
 *
 */
public class LocationMapManager {

	/**
	 * Application object that holds the shared location fields; set by init and null before it.
	 */
	public PostdistributionApplication app;
	private static LocationMapManager mLocationMapManager;
	
	/** 定位地图类 */
	public LocationService locationService;
	public Vibrator mVibrator;
	/**
	 * Single listener instance, registered with every LocationService that startLoaction creates.
	 */
	public myLocationListener bdlocationListener = new myLocationListener();
	
	//数据库对象
	public static LocationDatabaseHelper mainDatabaseHelper;

	private LocationMapManager() {
	}

	/**
	 * 单例模式
	 * @return
	 */
	public static LocationMapManager getInstance(){
		// Creates the instance lazily on first call, checking again under the class lock so
		// concurrent first callers share one instance.
		if (null == mLocationMapManager) {  
			synchronized (LocationMapManager.class) {  
				if (null == mLocationMapManager) {  
					mLocationMapManager = new LocationMapManager();  
				}  
			}  
		}
		return mLocationMapManager; 
	}
	/**
	 * 数据初始化
	 * @param context
	 */
	public void init(Context context) {
		// The context must be the PostdistributionApplication itself, or this cast throws
		// ClassCastException.
		app = ((PostdistributionApplication) context);
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

		/*** * 初始化地图引擎 ***/
		SDKInitializer.initialize(context);

		/*** * 启动定时更新位置信息 ***/
		startUpDataTimer();

		/*** * 初始化数据库数据 ***/
		initDB(context);

		// Starts the server-time request; timeSubtract stays 0 until the reply arrives, so saves
		// made before then use the raw device clock.
		getCurrentTime(context);
	}

	/**
	 * 获取系统时间
	 */
	private String getSystenTimeString(Context context){
		return  CurrentTimeProvider.getCurrentTime(context);
	}


	/**
	 * 初始化数据库连接对象
	 */
	private void initDB(Context context) {
		// 数据库对象
		mainDatabaseHelper = new LocationDatabaseHelper(context);
	}

	/**
	 * 删除一行数据库数据
	 */
	public void deleteDataById(String id, String save_table) {
		mainDatabaseHelper.deleteById(id, save_table);
	}

	/**
	 * 获取最大的ID数
	 * 
	 * @param save_table
	 * @return
	 */
	public int getMaxId(String save_table) {
		// Any database error is swallowed and reported as -1, which callers must treat as no valid
		// id.
		try {
			return mainDatabaseHelper.readMaxId(save_table);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/*****
	 * 
	 * 定位结果回调
	 * 
	 */
	public class myLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// Null fixes, and fixes with type code 167, are ignored apart from the final log line.
			if (ValueUtils.isNotEmpty(location) && location.getLocType() != 167) {
				//Receive Location  
				app.radius = location.getRadius() + "";//获取定位精准度
				//地址信息
				app.altitude = location.getAltitude() + "";//获取高度信息
				app.lati = location.getLatitude();
				app.longi = location.getLongitude();
				app.alti = location.getAltitude();
				
				app.province = location.getProvince(); //获取省份信息
		
				// A coordinate whose string form uses exponent notation, such as a value below
				// 0.001 printing as 1.0E-4, ends processing after the display fields above were
				// already updated.
				if (String.valueOf(location.getLatitude()).contains("E") || String.valueOf(location.getLongitude()).contains("E") ) {
					return;
				}
				
				// 经纬度都为0时不上报
				if (location.getLongitude() == 0 && location.getLatitude() == 0) {
					return;
				}
				
				// Coordinates are cached for saving only with an active network and a user with
				// both token and id; otherwise the fix only refreshes the fields above.
				if (checkNetwork() && ValueUtils.isStrNotEmpty(app.user.userToken) && ValueUtils.isStrNotEmpty(app.user.userID)) {
					// Uses the same lock as insetLocationDataDB, so a save reads latitude and
					// longitude from one fix.
					synchronized (LocationMapManager.class) {
						UleLog.debug("****setLongitude", "setLongitude");
						/***** 缓存全局坐标* */
						app.setLongitude(location.getLongitude() + "");
						app.setLatitude(location.getLatitude() + "");
						
						app.mapViewLatLng.setLatitude(location.getLatitude());
						app.mapViewLatLng.setLongitude(location.getLongitude());
					}
					
				}
				
				ValueUtils.isStrNotEmpty(app.latitude);
			}
			UleLog.debug("BaiduLocation","Application:纬度latitude=="+app.latitude+"经度longitude=="+app.longitude+"半径radius=="+app.radius+"高度altitude=="+app.altitude+"省份=="+app.province);
		}

		@Override
		public void onConnectHotSpotMessage(String s, int i) {
		}

	}


	/** 停止定位 */
	public void stopLoction() {
		// When location was never started, the whole stop is skipped, including the shared
		// TimerLocation.
		if(ValueUtils.isNotEmpty(locationService)){
			locationService.stop();
			TimerLocation.getInstance().stopTimer();
		}
		
	}

	/** 启动定位 */
	public void startLoaction(Context mContext) {
		// Each call creates and starts a new LocationService with the shared listener, then asks
		// the upload service to start its save timer.
		locationService = new LocationService(mContext);
		locationService.registerListener(bdlocationListener);
		locationService.start();
		startSaveTimer();
	}

	/*****
	 * 
	 * 存储数据到数据库
	 */
	public void saveData(String latitude, String longitude,Context context) {
		
		// The timestamp is the device time shifted by timeSubtract, the offset measured against
		// server time.
		String timeStamp = DateUtil.dateFormatYMDHMS(System.currentTimeMillis() + timeSubtract);
		
		// 经纬度数据入库
		Location_Data dataVO = new Location_Data(longitude, latitude, timeStamp, context);

		// The insert runs on TaskExecutor rather than on the calling thread.
		InsertDatabaseTask insertDatabaseTask = new InsertDatabaseTask(null, dataVO);
		TaskExecutor.INSTANCE.execute(insertDatabaseTask);
		UleLog.debug("****saveData", "saveData");
	}

	/**
	 * 上传位置信息
	 */
	public void saveLocationData(String type,String rdoID,String sdoID) {
		// Hands an upload request to SaveCoordinatesServvice; the type and both ids travel as
		// intent extras, and the service does the work.
		Intent intent = new Intent(Intent.ACTION_SYNC, null, app,
				SaveCoordinatesServvice.class);
		intent.putExtra("location_action_type", SaveCoordinatesServvice.LOCATION_ACTION);
		intent.putExtra("savecoordinates_type", type);
		intent.putExtra("savecoordinates_sdoId", sdoID);
		intent.putExtra("savecoordinates_rdoId", rdoID);
		app.startService(intent);
	}

	/**
	 *开启延时上传,启动定时器停止定时器
	 */
	public void startUpDataTimer() {
		// Only sends an action code; the timer itself lives in the service.
		Intent intent = new Intent(Intent.ACTION_SYNC, null, app,
				SaveCoordinatesServvice.class);
		intent.putExtra("location_action_type", SaveCoordinatesServvice.TIMER_ACTION);
		app.startService(intent);
	}

	/*save*/
	public void startSaveTimer() {
		Intent intent = new Intent(Intent.ACTION_SYNC, null, app,
				SaveCoordinatesServvice.class);
		intent.putExtra("location_action_type", SaveCoordinatesServvice.SAVETIMER_ACTION);
		app.startService(intent);
	}

	
	/**
	 *
	 * 判断是否有网络
	 */
	private boolean checkNetwork() {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// Any active network counts, whether or not it is connected yet.
		return null != info;
	}
	
	/**
	 * Device time, formatted at the moment the server reply arrived.
	 */
	public String systemTime;
	/**
	 * Offset that DateUtil.timeSubtract derives from device and server time; saveData adds it to
	 * System.currentTimeMillis, and it is 0 until a reply with a time arrives.
	 */
	public long timeSubtract = 0;
	
	/**
	 * 获取服务器返回时间
	 */
	public void getCurrentTime(Context context){
		
		HashMap<String, String> pParams = new HashMap<String, String>();
		pParams.put("method", "delivery.systemConfig.getCurrentTime");
		PostDistributionService connector = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,app.appinfo,app.user,app.dev.deviceInfo,"","","",pParams);
		connector.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			
			@Override
			public void TokenFailure(httptaskresult result, JSONObject jo) {
				
				
			}
			
			@Override
			public void Success(httptaskresult result, JSONObject jo) {
			
				try {
					ResultViewModle resultViewModle = new ResultViewModle(jo);
					// A reply without a time field leaves the previous offset in place.
					String serverTime = jo.optString("time");
					
					if (ValueUtils.isStrNotEmpty(serverTime)) {
						//时间格式和服务器一致
						systemTime = DateUtil.dateFormatYMDHMS(System.currentTimeMillis());
						
						timeSubtract = DateUtil.timeSubtract(systemTime, serverTime);
						UleLog.debug("time-system",systemTime);
						UleLog.debug("time-server",serverTime);
						UleLog.debug("time-Subtract",timeSubtract+"");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				
				
			}
			
			@Override
			public void Failure(httptaskresult result) {
				
				
			}
		});
		
		// Request errors are only printed, and the offset then stays as it was.
		try {
			connector.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public void insetLocationDataDB(){
		synchronized (LocationMapManager.class) {
			UleLog.debug("****insetLocationDataDB", "insetLocationDataDB");
			// Saves only when both cached values are present, then clears them so the next call
			// does not store the same fix again.
			if (ValueUtils.isStrNotEmpty(app.getLongitude())
					&& ValueUtils.isStrNotEmpty(app.getLatitude())) {
				saveData(app.getLatitude(), app.getLongitude(), app);
				app.setLongitude("");
				app.setLatitude("");
			}
			
		} 
		
	}
	

}
