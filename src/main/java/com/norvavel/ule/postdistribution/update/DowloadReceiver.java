/*
 * On any broadcast it receives, starts DowloadService, which checks connectivity and may cancel
 * the download.
 */
package com.norvavel.ule.postdistribution.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DowloadReceiver extends BroadcastReceiver{
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context,DowloadService.class);
		context.startService(serviceIntent);
	}

}
