/*
 * Shows the update prompt that UpdateService launches and drives the download of the new package.
 * onCreate reads the need_update, update_des, force_flag and update_url extras and shows the
 * forced-button row, the normal confirm/cancel row, or the no-update message. Confirming starts a
 * DownloadManager download under the merged URL, or attaches this activity to one already running
 * under it. The static UpdateUtil.isBackstage flag, set on each button path, decides whether
 * progress, finish and failure callbacks touch the UI. A finished package is offered for install
 * only if its package name and signatures match the running app.
 */
package com.norvavel.ule.postdistribution.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.utils.UtilTools;
import com.norvavel.ule.promotionsale.download.DownloadManager;

import java.io.File;
import java.util.Arrays;

public class UpdateDialogActivity extends Activity implements View.OnClickListener,
		DownloadManager.DownloadEventListener {
	/**
	 * force_flag value that selects the forced layout; any other value is handled as a normal
	 * update.
	 */
	private static final String FORCE = "1";

	private LinearLayout forceButtonLayout;
	private LinearLayout normalButtonLayout;

	private TextView description;
	private TextView cancel;
	private TextView forceConfirm;
	private TextView normalConfirm;

	private String updateDescription = "";
	/**
	 * Only compared with FORCE; the default keeps back-key and finish behavior non-forced when no
	 * update is shown.
	 */
	private String forceFlag = "0";
	private String downloadUrl = "";

	private LinearLayout progressLayout;
	// 滚动条
	private ProgressBar progressBar;
	// 滚动进度文字
	private TextView progressText;

	// error
	private LinearLayout errLayout;
	private TextView errButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acty_update_layout);
		description = (TextView) findViewById(R.id.update_describe);
		normalConfirm = (TextView) findViewById(R.id.update_confirm);
		cancel = (TextView) findViewById(R.id.update_cancel);
		forceConfirm = (TextView) findViewById(R.id.update_force_confirm);
		forceButtonLayout = (LinearLayout) findViewById(R.id.force_update_button);
		normalButtonLayout = (LinearLayout) findViewById(R.id.normal_update_button);

		progressLayout = (LinearLayout) findViewById(R.id.update_progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.update_progress_bar);
		// Max is 100 because onProgress passes its value straight through as a percentage.
		progressBar.setMax(100);
		progressText = (TextView) findViewById(R.id.update_progress_text);

		errLayout = (LinearLayout) findViewById(R.id.err_confirm_button);
		errButton = (TextView) findViewById(R.id.update_err_confirm);

		Intent intent = getIntent();
		if (intent.getBooleanExtra("need_update", false)) {
			updateDescription = intent.getStringExtra("update_des");
			forceFlag = intent.getStringExtra("force_flag");
			downloadUrl = intent.getStringExtra("update_url");
			// Must run after downloadUrl is read and before any download starts, since the merged
			// string is also the DownloadManager key.
			mergeUrl();
			String des = UtilTools.updateMessageFormat(updateDescription);
			description.setText(des);

			if (forceFlag.equals(FORCE)) {
				force();
			} else {
				normal();
			}
		} else {
			noNeed();
		}

	}

	private void force() {
		forceButtonLayout.setVisibility(View.VISIBLE);
		normalButtonLayout.setVisibility(View.GONE);
		forceConfirm.setOnClickListener(this);

	}

	private void normal() {
		forceButtonLayout.setVisibility(View.GONE);
		normalButtonLayout.setVisibility(View.VISIBLE);
		normalConfirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	private void noNeed() {
		forceButtonLayout.setVisibility(View.GONE);
		normalButtonLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		errLayout.setVisibility(View.VISIBLE);
		description.setText(R.string.update_no);
		// Here the error button only closes the dialog; after a download failure onFailure rebinds
		// it to onClick, which exits the app.
		errButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Hiding the forced row is the only difference from doNormalUpdate; the cancel and back-key
	 * paths also go through here.
	 */
	private void doForceUpdate() {
		forceButtonLayout.setVisibility(View.GONE);
		startDoUpdate();
	}

	private void doNormalUpdate() {
		normalButtonLayout.setVisibility(View.GONE);
		startDoUpdate();
	}

	private void startDoUpdate() {
		// A forced update keeps the dialog open to show progress; a normal one closes it at once
		// and the download carries on.
		if (forceFlag.equals(FORCE)) {
			progressLayout.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
		DownloadManager dlManager = DownloadManager.getInstance(((PostdistributionApplication) getApplication()));
		UleLog.debug(TAG, "startDoUpdate downloadUrl:"+downloadUrl);
		// The listener map is keyed by URL: a missing key starts a new download with this activity
		// as listener, while an existing key, or a null map, only rebinds the listener so a
		// running download is not restarted.
		if (dlManager.getListeners()!=null&&!dlManager.getListeners().containsKey(downloadUrl)){
			dlManager.download(downloadUrl, getString(R.string.app_name),this);
		}else{
			dlManager.setDownloadEventListener(downloadUrl, this);
		}
	}
	
	//拼接url
	private void mergeUrl(){
		// Appends marketId, oldVersion and uuid, adding '?' only when absent: a.apk becomes
		// a.apk?&marketId=M&oldVersion=1.0&uuid=U, while a.apk?x=1 becomes
		// a.apk?x=1&marketId=M&oldVersion=1.0&uuid=U.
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
		// If a download is registered under the URL cut just after uuid= (lastIndexOf plus the
		// five characters of uuid=), that shorter string is adopted so the later containsKey check
		// finds the existing entry.
		if(dlManager.getListeners() != null && dlManager.getListeners().containsKey(downloadUrl.substring(0, downloadUrl.lastIndexOf("uuid=")+5))){
			downloadUrl = downloadUrl.substring(0, downloadUrl.lastIndexOf("uuid=")+5);
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel still starts the download, but in the background, so its callbacks leave the
		// closed dialog alone.
		if (v == cancel) {
			// 退到后台 下载 不弹真是界面
			UpdateUtil.isBackstage = true;
			doForceUpdate();
			finish();
		} else if (v == forceConfirm) {
			UpdateUtil.isBackstage = false;
			doForceUpdate();
		} else if (v == normalConfirm) {
			UpdateUtil.isBackstage = false;
			doNormalUpdate();
		} else if (v == errButton) {
			exit();
		}
	}

	@Override
	public void onBackPressed() {
		// Backing out of a forced update exits the whole app through the application's exit; a
		// normal one only closes the dialog.
		if (forceFlag.equals(FORCE)) {
			exit();
		} else {
			finish();
		}
	}

	public void exit() {
		PostdistributionApplication mApp = (PostdistributionApplication) getApplication();
		mApp.exit();
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A back key with an update pending starts a background download before closing, the
			// same as cancel.
			if (getIntent().getBooleanExtra("need_update", false)) {
				UpdateUtil.isBackstage = true;
				doForceUpdate();
			}
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onStart(String url) {
	}

	private static final String TAG = "UpdateDialogActivity";
	@Override
	public void onFinish(String url, String targetFile) {
		// Background downloads end here with no action; the installer is offered only on the
		// foreground path.
		if(!UpdateUtil.isBackstage){
			// A package that fails the signature check is reported through the same error screen
			// as a download failure.
			if (!isSignedAsThisApp(targetFile)) {
				onFailure(url);
				return;
			}
			//提示安装
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(targetFile)),
					"application/vnd.android.package-archive");
			// The installer is started in its own task, then exit closes this app.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
			exit();
		}
	}

	/**
	 * True only when the archive parses, declares this app's package name and carries the same
	 * signature array; Arrays.equals compares length and each Signature in order. A null or empty
	 * own signature array, or a failed lookup of this package, gives false.
	 */
	private boolean isSignedAsThisApp(String archivePath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(archivePath, PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && own.signatures.length > 0
					&& Arrays.equals(own.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onProgress(String url, int speed) {
		if(!UpdateUtil.isBackstage){
			// The value named speed is used as a 0-100 percentage for both the bar and the text.
			progressBar.setProgress(speed);
			progressText.setText(speed + "%");
		}
	}

	@Override
	public void onFailure(String url) {
		// 显示错误页面
		if(!UpdateUtil.isBackstage){
			forceButtonLayout.setVisibility(View.GONE);
			normalButtonLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			errLayout.setVisibility(View.VISIBLE);
			description.setText(R.string.update_err);
			// After a failure the button goes through onClick, which exits the app rather than
			// just closing the dialog.
			errButton.setOnClickListener(this);
		}
	}
}
