package com.norvavel.ule.postdistribution;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;

/**
 * The app's Application as the device hosts it: before the app starts, the host makes paho's
 * MqttService bindable (Robolectric binds services only to what is handed to it).
 */
public class HostedApplication extends PostdistributionApplication {
	@Override
	public void onCreate() {
		Intent intent = new Intent(this, MqttService.class);
		MqttService service = Robolectric.buildService(MqttService.class, intent).create().get();
		shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, MqttService.class),
				service.onBind(intent));
		super.onCreate();
	}
}
