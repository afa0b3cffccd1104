/*
 * A started, unbound service that checks the active network each time it starts. If there is no
 * network or the network is mobile, it calls the registered ICancel, then stops itself. The
 * callback sits in a static field set by setCancel, so all instances share it.
 */
package com.norvavel.ule.postdistribution.update;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.norvavel.ule.api.base.util.UleLog;

/**
 * 下载时监听网络
 */
public class DowloadService extends Service {
	private String TAG="DowloadService";
	private static ICancel mCancel;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		UleLog.debug(TAG, "onCreate");
	}
	@Override
	public void onDestroy() {
		UleLog.debug(TAG, "onDestroy");
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		UleLog.debug(TAG, "onStart");
		sendData();
	}
	
	private void sendData() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// Wi-Fi and other non-mobile types leave the download running.
		if(activeNetInfo != null){
			if(activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE){
				if(mCancel != null)
					mCancel.downloadCancel();
			}
		} else {
			if(mCancel != null)
				mCancel.downloadCancel();
		}
		stopSelf();
	}
	
	public interface ICancel{
		void downloadCancel();
	}
	
	public static void setCancel(ICancel cancel){
		mCancel = cancel;
	}
}
