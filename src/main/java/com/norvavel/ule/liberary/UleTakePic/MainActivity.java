/*
 * Demo screen with one button that opens a photo-source dialog, plus a picture manager whose
 * events are routed back into this activity. The manager is created in onCreate, and its listener
 * is cleared in onDestroy so the manager no longer holds a listener that refers to the destroyed
 * activity.
 */
package com.norvavel.ule.liberary.UleTakePic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.norvavel.ule.liberary.UleTakePic.Manager.UleTakePicManager;
import com.norvavel.ule.liberary.UleTakePic.Manager.UleTakePicManager.UleTakePicManagerEventLinster;
import com.norvavel.ule.liberary.UleTakePic.view.FetchDialog;
import com.norvavel.ule.liberary.UleTakePic.view.FetchDialog.onDialogClickEvent;

public class MainActivity extends Activity {

	private Button mDialogBN;
	/**照片处理类*/
	private UleTakePicManager mUleTPMag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		mDialogBN = (Button) findViewById(R.id.main_dialog_bn);
		mDialogBN.setOnClickListener(onclick);
		
		// Of the manager's events, only onGetData2Net is forwarded, to getData2Net; the other
		// three callbacks have empty bodies.
		mUleTPMag =  UleTakePicManager.newUleTakePicManagerInstance();
		
		mUleTPMag.setUleTakePicManagerEventLinster(new UleTakePicManagerEventLinster() {
			
			@Override
			public void onStartDialogEventLinster(Activity activity) {
				
			}
			
			@Override
			public void onReturnBackData(String serUrl, byte[] inputStreamByte) {
				
			}
			
			@Override
			public void onGetData2Net(String imgPath) {
				getData2Net(imgPath);
			}
			
			@Override
			public void onEndDialogEventLinster() {
				
			}
		});
	}
	
	/**
	 * 点击事件监听 
	 */
	private OnClickListener onclick = new OnClickListener() {

		@Override
		public void onClick(final View v) {
			// Compares by reference, so this shared listener reacts only when the dialog button is
			// the clicked view.
			if (mDialogBN == v) {
				openDialog();
			}
		}
	};
	
	/**
	 * 打开图片选择器dialog
	 */
	private void openDialog() {
		// A new dialog is built on each click; the variable is final so both choice handlers can
		// reach it, and each handler only dismisses the dialog.
		final FetchDialog mFetchDialog = new FetchDialog(this);
		mFetchDialog.setOnDialogClickEvent(new onDialogClickEvent() {
			
			@Override
			public void onDialogCameraClickEvent() {
				mFetchDialog.dismiss();
			}
			
			@Override
			public void onDialogAlbumClickEvent() {
				mFetchDialog.dismiss();
			}
		});
		mFetchDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		if (mUleTPMag != null) {
			mUleTPMag.setUleTakePicManagerEventLinster(null);
		}
		super.onDestroy();
	}
	
	/**
	 * call back Method
	 * @param picurl
	 */
	private void getData2Net(String picurl) {
	}
}
