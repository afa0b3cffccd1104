/*
 * Checks for a newer app version and chooses how to deliver it. Each start command posts a
 * featured-index request for the UPDATE_KEY section, picks the first item whose attribute3 equals
 * the app's marketId, and compares its attribute1 with the installed versionName or versionCode. A
 * newer version leads, depending on network type, showFaile, a local package and UpdateUtil
 * checks, to InstallDialogActivity, UpdateDialogActivity or a silent background download. The
 * dialogs receive attribute2 as description, attribute4 as force flag and attribute5 as download
 * URL. The service stops itself after launching a dialog or reporting failure, and is start-only
 * because onBind returns null.
 */
package com.norvavel.ule.postdistribution.update;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.base.domain.IndexFeatureInfo;
import com.norvavel.ule.common.base.domain.IndexItemInfo;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.PostDistributionService;
import com.norvavel.ule.promotionsale.download.DownloadManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateService extends Service implements DownloadManager.DownloadEventListener {
	private PostdistributionApplication app;
	//检测失败是否显示对话框，默认不显示
	private boolean showFaile = false;
	//记录下载url
	private String downloadUrl = "";
	
	private final String TAG = "UpdateService";
	/**
	 * Passed on to InstallDialogActivity only when non-empty; kept across start commands that do
	 * not carry it.
	 */
	private String QrCodeMessage = "";
	@Override
	public void onCreate() {
		super.onCreate();
		app = (PostdistributionApplication) getApplication();
		UleLog.error(TAG, "''''''''''''''''''''''''''''''''''''''''''''''''''");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// processIndexViewModle checks this for null, so a response arriving after destruction is
		// dropped.
		app = null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a system restart, keeps the previous showFaile and QR message and
		// still runs the check.
		if(intent != null){
			showFaile = intent.getBooleanExtra("show_failure", false);
			if(!TextUtils.isEmpty(intent.getStringExtra("qrcode_need_update"))){
				QrCodeMessage = intent.getStringExtra("qrcode_need_update");
			}
		}
		checkUpdate();
		return super.onStartCommand(intent, flags, startId);
	}

	private void checkUpdate() {
		HashMap<String, String> sectionKeys = new HashMap<String, String>();
		// The request asks only for the update section, whose items carry the version data matched
		// by market below.
		sectionKeys.put("sectionKeys", app.config.UPDATE_KEY);
		PostDistributionService pds = new PostDistributionService(
				"/api/mobile/indexFeaturedGet.do", app.config.SERVER_ULE_BASE,
				app.appinfo, app.user, app.dev.deviceInfo,
				"", app.config.marketId,
				app.dev.deviceInfo.deviceinfojson(), sectionKeys);
		pds.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {

			@Override
			public void Success(httptaskresult hresult, JSONObject json) {
				// 请求首页接口成功
				IndexFeatureInfo info = null;

				try {
					info = new IndexFeatureInfo(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Unparsable JSON leaves info null and, like any non-matching returnCode, counts
				// as a failed check.
				if (info != null && info.returnCode.equals("0000")) {
					processIndexViewModle(info);
				}else{
					updateFail();
				}
			}

			// Token failures and start events are ignored, so they neither report a failure nor
			// stop the service.
			@Override
			public void TokenFailure(httptaskresult arg0, JSONObject arg1) {
			}

			@Override
			public void Failure(httptaskresult arg0) {
				updateFail();
			}

			@Override
			public void Start(httptaskresult arg0) {
			}
		});
		try {
			// Exceptions thrown while sending are only printed; no failure is reported for them.
			pds.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void processIndexViewModle(IndexFeatureInfo info) {
		List<IndexItemInfo> cdata = info.indexInfo;
		if(app == null){
			return;
		}
		String marketId = app.config.marketId;
		UleLog.debug(TAG, "marketId: "+marketId);
		//根据输入的marketId获得数据
		boolean isHave = false;
		// Only the first item matching marketId is checked; items for other markets are skipped,
		// and no match counts as failure.
		for(int i=0;i<cdata.size();i++){
			IndexItemInfo ifi = cdata.get(i);
			UleLog.debug(TAG, "attribute3: "+ifi.attribute3);
			if(ifi.attribute3.equals(marketId)){
				checkVersion(ifi);
				isHave = true;
				break;
			}
		}
		if(!isHave){
			updateFail();
		}
		
	}

	private void checkVersion(IndexItemInfo info) {
		String netVersion = info.attribute1;
		UleLog.debug(TAG, "attribute1: "+netVersion);
		// A dotted attribute1 is compared with versionName segment by segment; otherwise it is
		// parsed as an integer and compared with versionCode, e.g. versionCode 12 against 13 shows
		// the update.
		if(netVersion.contains(".")){
			String mVersion = app.packageinfo.versionName;
			UleLog.debug(TAG, "mVersionName: "+mVersion);
			if(compareVersionName(mVersion, netVersion)){
				showUpdate(info);
			}else{
				updateFail();
			}
		}else{
			int mVersion = app.packageinfo.versionCode;
			if(mVersion < Integer.valueOf(netVersion)){
				showUpdate(info);
			}else{
				updateFail();
			}
		}
	}
	
	/**
	 * 判断是否需要更新
	 * @param mVersion
	 * @param netVersion
	 * @return
	 */
	private boolean compareVersionName(String mVersion, String netVersion) {
		boolean flag = false;
		String[] p_mV = mVersion.split("\\.");
        String[] p_nV = netVersion.split("\\.");
        UleLog.debug(TAG, "mVersion length: "+p_mV.length);
        UleLog.debug(TAG, "netVersion length: "+p_nV.length);
        // Different segment counts never trigger an update: 1.2 against 1.2.1 returns false.
        if(p_mV.length == 0 || p_mV.length != p_nV.length){
        	return false;
        }
        // The first differing segment decides: 1.2.3 against 1.3.0 passes 1 == 1, then 2 < 3
        // returns true; 2.0 against 1.9 stops at 2 > 1 and returns false; equal versions fall
        // through to false.
        for(int i=0;i<p_mV.length;i++){
        	int m = Integer.valueOf(p_mV[i]);
        	int net = Integer.valueOf(p_nV[i]);
        	UleLog.debug(TAG, "m: "+m);
        	UleLog.debug(TAG, "net: "+net);
        	if(m >= net){
        		if(m == net){
        			//继续比对
        			continue;
        		}
        		break;
        	}else{
        		flag = true;
        		break;
        	}
        }
		return flag;
	}

	private void showUpdate(IndexItemInfo info) {
		newMode(info);
	}

	/**
	 * 新模式
	 * @param info
	 */
	private void newMode(IndexItemInfo info) {
		//安装包的保存路径
		String apkName = UpdateUtil.getSaveName(app);

		// A net type of 0 takes the dialog path; with a connection, showFaile chooses between
		// automatic handling and the dialog path.
		if (app.getNetType() == 0) {
			// 无网络
			defaultUpdate(info, apkName);
		} else {
			//判断显示失败页面
			UleLog.error("showFaile", String.valueOf(showFaile));
			if(!showFaile){
				//不显示失败页面，自动更新
				wifiUpdate(info, apkName);
			}else{
				//显示失败提示，直接进行常规更新处理
				defaultUpdate(info, apkName);
			}
		}
	}
	
	/**
	 * 正常的更新模式
	 */
	private void defaultUpdate(IndexItemInfo info, String apkName){
		// An existing local package that UpdateUtil accepts for version attribute1 is offered for
		// install; otherwise the update dialog lets the user download.
		if(UpdateUtil.checkLocalFile(apkName)){
			if(UpdateUtil.localIsCanInstall(app, apkName, info.attribute1)){
					showInstallDialog(apkName, info);
			}else{
				showDialog(info);
			}
		}else{
			//本地没有可安装文件
			showDialog(info);
		}
	}
	
	/**
	 * 自动更新
	 */
	private void wifiUpdate(IndexItemInfo info, String apkName){
		//安装包存在
		if(UpdateUtil.checkLocalFile(apkName)){
			//可以安装
			if(UpdateUtil.localIsCanInstall(app, apkName, info.attribute1)){
					// With an installable package and no message to show, nothing is launched and
					// the service is not stopped here.
					if(UpdateUtil.isShowMessage()){
						showInstallDialog(apkName, info);
					}
					//不显示更新界面
					//不处理，待用户自己点击安装
			}else{
				//不可安装，重新下载
				download(info);
			}
		}else{
			//安装包不存在
			if(UpdateUtil.isShowMessage()){
				// With no package, the dialog is shown when UpdateUtil asks for a message,
				// otherwise the download starts silently.
				showDialog(info);
			}else{
				download(info);
			}
		}
	}

	/**
	 * 下载安装包
	 * @param info
	 */
	private void download(IndexItemInfo info) {
		// 退到后台 下载 不弹真是界面
		UpdateUtil.isBackstage = true;
		// isBackstage is set first so dialog callbacks stay silent; the URL is merged exactly as
		// UpdateDialogActivity does from the same fields, so a dialog opened later finds this
		// download under the same key and only reattaches.
		mergeUrl(info);
		DownloadManager dlManager = DownloadManager.getInstance(((PostdistributionApplication) getApplication()));
		UleLog.debug(TAG, "startDoUpdate downloadUrl:"+downloadUrl);
		// A new download starts only when the key is absent; a null listener map falls through to
		// rebinding this service.
		if (dlManager.getListeners()!=null&&!dlManager.getListeners().containsKey(downloadUrl)){
			dlManager.download(downloadUrl, getString(R.string.app_name),this);
		}else{
			dlManager.setDownloadEventListener(downloadUrl, this);
		}
	}
	//拼接url
	private void mergeUrl(IndexItemInfo info){
		// attribute5 is the base download URL, the same value showDialog sends as update_url.
		downloadUrl = info.attribute5;
		PostdistributionApplication mApp = (PostdistributionApplication) getApplication();
		StringBuilder sb = new StringBuilder();
		if(downloadUrl.indexOf("?") >= 0){
			sb.append(downloadUrl);
		}else{
			sb.append(downloadUrl);
			sb.append("?");
		}
		downloadUrl = sb.append("&").append("marketId=")
		.append(mApp.config.marketId).append("&")
		.append("oldVersion=").append(mApp.packageinfo.versionName)
		.append("&").append("uuid=").append(mApp.appinfo.UUID).toString();
		DownloadManager dlManager = DownloadManager.getInstance(((PostdistributionApplication) getApplication()));
		// Reuses a download registered under the URL cut right after uuid=, e.g. ...&uuid=U
		// becomes ...&uuid=.
		if(dlManager.getListeners() != null && dlManager.getListeners().containsKey(downloadUrl.substring(0, downloadUrl.lastIndexOf("uuid=")+5))){
			downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("uuid=")+5);
		}
	}
	
	/**
	 * 显示安装对话框
	 * @param path
	 * @param info 更新信息
	 */
	private void showInstallDialog(String path, IndexItemInfo info) {
		Intent intent = new Intent(this, InstallDialogActivity.class);
		// The stored name is turned into a full path by UpdateUtil.getApkPath before it is passed
		// on.
		intent.putExtra("install_path", UpdateUtil.getApkPath(path));
		if(!TextUtils.isEmpty(QrCodeMessage)){
			intent.putExtra("qrcode_need_update", QrCodeMessage);
		}
		
		intent.putExtra("install_describe", info.attribute2);
		// NEW_TASK is needed because a Service has no activity task to start into.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		stopSelf();
	}

	/**
	 * 显示版本更新对话框
	 * 
	 * @param info
	 */
	private void showDialog(IndexItemInfo info) {
		UleLog.debug(TAG, "showUpdate");
		Intent intent = new Intent(this, UpdateDialogActivity.class);
		intent.putExtra("need_update", true);
		intent.putExtra("force_flag", info.attribute4);
		// The raw attribute5 is sent; the dialog appends the query parameters itself.
		intent.putExtra("update_url", info.attribute5);
		intent.putExtra("update_des", info.attribute2);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		stopSelf();
	}

	/**
	 * 检测更新失败
	 */
	private void updateFail() {
		// With showFaile, need_update false makes UpdateDialogActivity show its no-update screen;
		// the service stops either way.
		if(showFaile){
			//显示下载失败页面
			Intent intent = new Intent(this, UpdateDialogActivity.class);
			intent.putExtra("need_update", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		stopSelf();
	}
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	/**
	 * This service only keeps the download registered and shows nothing for its events.
	 */
	@Override
	public void onFinish(String url, String targetFile) {
		//无UI
	}
	@Override
	public void onStart(String url) {
		//无UI
	}
	@Override
	public void onProgress(String url, int speed) {
		//无UI
	}
	@Override
	public void onFailure(String url) {
		//无UI
	}
}
