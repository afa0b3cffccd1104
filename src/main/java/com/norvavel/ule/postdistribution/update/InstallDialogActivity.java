/*
 * Shows an install prompt for a downloaded update package. Tapping confirm opens the package with
 * the system installer and then exits the app. The path, the description and an optional
 * replacement message arrive as Intent extras.
 */
package com.norvavel.ule.postdistribution.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.utils.UtilTools;

import java.io.File;

/**
 * 安装Dialog
 * 
 * 
 */
public class InstallDialogActivity extends Activity implements View.OnClickListener {

	private TextView normalConfirm;
	private String path = "";
	private TextView mDescribe;
	private String updateDescription ="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acty_install_layout);

		normalConfirm = (TextView) findViewById(R.id.install_confirm);
		mDescribe = (TextView) findViewById(R.id.install_describe);
		normalConfirm.setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			path = intent.getStringExtra("install_path");
			updateDescription = intent.getStringExtra("install_describe");
			String formattedDescription = UtilTools.updateMessageFormat(updateDescription);
			// A non-empty qrcode_need_update extra is shown in place of the formatted description,
			// which is still computed.
			if(!TextUtils.isEmpty(intent.getStringExtra("qrcode_need_update"))) {
				mDescribe.setText(intent.getStringExtra("qrcode_need_update"));
			} else {
				mDescribe.setText(formattedDescription);
			}
		}
	}

	// 安装获取该update的安装包；
	private void doNormalUpdate(String updateFilePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(updateFilePath)),
				"application/vnd.android.package-archive");
		// NEW_TASK starts the installer in its own task, since this activity and the application
		// close right after.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		exit();
	}

	@Override
	public void onClick(View v) {
		// With no install_path extra, path is null or empty and the tap does nothing.
		if (v == normalConfirm && !TextUtils.isEmpty(path)) {
			doNormalUpdate(path);
		}
	}
	public void exit()
	{
		((PostdistributionApplication) getApplication()).exit();
		finish();
	}
}
