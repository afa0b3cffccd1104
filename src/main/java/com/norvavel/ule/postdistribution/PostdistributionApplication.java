/*
 * Holds process-wide state and shared helpers. onCreate stores this object in appInstance, builds
 * the app, device and user records, and starts image loading, logging, push and location. A UUID
 * is read from the private preferences file, or created and saved on first run, and then serves as
 * both the app identifier and the device identifier. The saved user is restored from Base64 text
 * holding a serialized PostDistributionUserInfo. The class also keeps a single loading dialog, a
 * list of activities that exit finishes, a static count of started activities, and public location
 * fields.
 */
package com.norvavel.ule.postdistribution;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.postdistribution.common.PostDistributionUserInfo;
import com.norvavel.ule.postdistribution.location.LocationMapManager;
import com.norvavel.ule.postdistribution.ui.fragment.BaseFragment;
import com.norvavel.ule.postdistribution.ui.view.UleLoadingDialog;
import com.norvavel.ule.postdistribution.utils.Base64;
import com.norvavel.ule.push.api.UPushInterface;
import com.norvavel.ule.push.config.UpushConfig;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 邮配送 Application：全局配置、用户信息、定位缓存、加载框等
 */
public class PostdistributionApplication extends Application {

	/** 密码 AES 加密的 key 和 iv（16位） */
	public static final String PASSWORD_KEY = "q7Gv0sRc8OtC9bNl";
	public static final String PASSWORD_IV = "H3tW4dRf5rQg6xCd";

	/**
	 * Name of the single private preferences file used by every get, set and remove helper,
	 * including the uuid and user_info keys.
	 */
	private static final String PREFERENCES_NAME = "postdistributionpreferences";

	/**
	 * Assigned at the start of onCreate and null before the Application is created.
	 */
	public static PostdistributionApplication appInstance;

	public static String MSGID = "";
	/** 运单号 */
	public static String ITEM_TRACK = "";
	public static String STRONG_ITEM_TRACK = "";
	/** 处于前台的页面数 */
	public static int activityCount = 0;
	public static boolean networkAlive = true;

	public Config config;
	public AppInfo appinfo;
	public UserInfo user;
	public PostDistributionUserInfo postUser;
	/**
	 * Created together with the Application; onCreate fills its deviceInfo with the same UUID that
	 * appinfo gets.
	 */
	public Device dev = new Device();
	public PackageInfo packageinfo;
	public DisplayImageOptions option;
	public Map<String, BaseFragment> viewCache = new HashMap<String, BaseFragment>();
	/** 前台页面检测到无网络 */
	public boolean checkNetwork = false;

	/** 定位信息 */
	public Location mapViewLatLng = new Location("bd09ll");
	public double lati;
	public double longi;
	public double alti;
	public String radius = "";
	public String altitude = "";
	public String province = "";
	public String latitude = "";
	public String longitude = "";

	/**
	 * Filled through add and emptied through remove; exit finishes every activity still listed.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();
	/**
	 * Holds at most one dialog, because startLoading dismisses the previous one before creating a
	 * new one.
	 */
	private UleLoadingDialog loadingDialog;

	/** 设备信息 */
	public static class Device {
		public DeviceInfo deviceInfo;
	}

	/**
	 * Order matters here: config and packageinfo must exist before appinfo and the logger read
	 * marketId and versionName, and the UUID must be known before appinfo, deviceInfo and the
	 * logger use it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		appInstance = this;
		config = new Config(this);
		try {
			packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Empty on first run, because an absent key reads as an empty string; a random UUID is
		// then saved so that later launches reuse it.
		String uuid = getcachedUUID();
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			setSharedPreferences("uuid", uuid);
		}

		appinfo = new AppInfo();
		appinfo.Appkey = Config.APP_KEY;
		appinfo.API_GATEWAY_version_no = "apr_2010_build01";
		appinfo.UUID = uuid;
		appinfo.android_market = config.marketId;
		appinfo.versionName = packageinfo.versionName;
		appinfo.versionCode = packageinfo.versionCode + "";
		appinfo.client_type = "android";
		dev.deviceInfo = new DeviceInfo();
		dev.deviceInfo.deviceId = uuid;

		// user must exist before restoreUser runs, because restoreUser writes userID and userToken
		// into it.
		user = new UserInfo();
		restoreUser();

		// Turns on memory and disk caching as the default for every image that is loaded without
		// its own options.
		option = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(option).build());

		UleMobileLog.init(this, uuid, config.marketId, packageinfo.versionName, "android", "android",
				Config.APP_KEY, config.SERVER_ULE_BASE, config.SERVER_ULE_BASE, "");

		// 推送服务器
		UpushConfig.MQTT_BROKER = Config.PUSH_MQTT_BROKER;
		UpushConfig.MQTT_PORT = Config.PUSH_MQTT_PORT;
		UpushConfig.MQTT_API_URL = Config.PUSH_API_URL;
		UPushInterface.getInstance().init(this, Config.PUSH_APP_SECRET, Config.PUSH_APP_KEY, "android_yps", "");

		LocationMapManager.getInstance().init(this);
	}

	/** 读取本地保存的用户信息 */
	private void restoreUser() {
		// An absent key means no user was saved, so postUser stays null and user keeps its default
		// fields.
		String userInfo = getSharedPreferences("user_info");
		if (userInfo.length() == 0) {
			return;
		}
		try {
			// The stored value is Base64 text of a Java-serialized PostDistributionUserInfo; any
			// exception while decoding, reading or casting is printed and swallowed, so startup
			// continues.
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(userInfo, 8)));
			postUser = (PostDistributionUserInfo) ois.readObject();
			ois.close();
			// The ID and token are copied into the shared UserInfo only from the nested mDsInfo;
			// when mDsInfo is null they are left unset.
			if (postUser.mDsInfo != null) {
				user.userID = postUser.mDsInfo.id;
				user.userToken = postUser.mDsInfo.userToken;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns an empty string when the key is absent.
	 */
	public String getSharedPreferences(String key) {
		return getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public void setSharedPreferences(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored before this method returns.
		editor.commit();
	}

	public void removeSharedPreferences(String key) {
		SharedPreferences.Editor editor = getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.remove(key);
		editor.commit();
	}

	public void openToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** 显示加载框 */
	public void startLoading(Context context, boolean cancelable) {
		// Dismissing first keeps a single dialog on screen and drops the reference to the old one.
		endLoading();
		loadingDialog = new UleLoadingDialog(context, R.style.mydialog, "");
		loadingDialog.setCancelable(cancelable);
		loadingDialog.show();
	}

	public void endLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		// The reference is cleared even when the dialog was already hidden, so isLoading reports
		// false afterwards.
		loadingDialog = null;
	}

	public boolean isLoading() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	public void add(Activity activity) {
		activityList.add(activity);
	}

	public void remove(Activity activity) {
		activityList.remove(activity);
	}

	/** 关闭所有页面 */
	public void exit() {
		// 页面 onDestroy 时会调用 remove，所以遍历副本
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		// finish only schedules destruction, so the list is cleared here instead of waiting for
		// each remove call.
		activityList.clear();
	}

	/**
	 * When paired with onActivityStopped, activityCount equals the number of activities started
	 * and not yet stopped.
	 */
	public static void onActivityStarted() {
		activityCount++;
	}

	public static void onActivityStopped() {
		activityCount--;
	}

	/** 当前位置，尚未定位时为null */
	public Location getLocation() {
		// A new Location starts at latitude 0 and longitude 0, so both being 0 is taken to mean
		// there is no fix yet.
		if (mapViewLatLng.getLatitude() == 0 && mapViewLatLng.getLongitude() == 0) {
			return null;
		}
		return mapViewLatLng;
	}

	public String getSessionID() {
		// onCreate never sets SessionID, so this returns whatever AppInfo holds until other code
		// assigns it.
		return appinfo.SessionID;
	}

	public String getcachedUUID() {
		return getSharedPreferences("uuid");
	}

	/** 网络类型：0 无网络，1 wifi，2 移动网络 */
	public int getNetType() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, gives 0; a connected network that is
		// not Wi-Fi gives 2.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
