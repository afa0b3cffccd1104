package com.norvavel.ule.postdistribution;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.norvavel.ule.log.PolicyContrl;
import com.norvavel.ule.promotionsale.download.DownloadManager;
import com.norvavel.ule.push.api.UPushInterface;
import com.norvavel.ule.push.tools.DIdUtil;
import com.norvavel.ule.push.tools.MqttUtil;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's Application as the device hosts it: before the app starts, the host makes paho's
 * MqttService bindable (Robolectric binds services only to what is handed to it).
 */
public class HostedApplication extends PostdistributionApplication {
	@Override
	public void onCreate() {
		// Each start is a new process on a device, while Robolectric keeps the app's static fields
		// from test to test: the singletons that hold the previous start's Application go.
		ReflectionHelpers.setStaticField(MqttUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(DIdUtil.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadManager.class, "mManager", null);
		UPushInterface.UPUSH_ID = "";
		PolicyContrl.INSTANCE.hasRegister = false;
		Intent intent = new Intent(this, MqttService.class);
		MqttService service = Robolectric.buildService(MqttService.class, intent).create().get();
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MqttService.class),
				service.onBind(intent));
		super.onCreate();
	}
}
