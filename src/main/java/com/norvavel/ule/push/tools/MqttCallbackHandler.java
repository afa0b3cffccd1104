/*
 * Receives the MQTT client's callbacks for one client handle. Lost connections and arrived
 * messages are recorded on the Connection found in the Connections registry. Each arrived message
 * is URL-decoded when possible and rebroadcast as an Intent inside the app's own package. Delivery
 * completions are only logged.
 */
package com.norvavel.ule.push.tools;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norvavel.ule.push.paho.UleLog;

import java.net.URLDecoder;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Handles call backs from the MQTT Client
 */
public class MqttCallbackHandler implements MqttCallback {

	private static final String	TAG	= "MqttCallbackHandler";

	private Context	context;
	private String clientHandle;

	public MqttCallbackHandler(Context context, String clientHandle) {
		this.context = context;
		this.clientHandle = clientHandle;
	}

	@Override
	public void connectionLost(Throwable cause) {
		// A null cause leaves the Connection's status and history untouched.
		if (cause != null) {
			Connection c = Connections.getInstance(context).getConnection(
					clientHandle);
			c.addAction("Connection Lost");
			c.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
			UleLog.debug(TAG, "connectionLost "
					+ String.format("%1$s has lost connection to %2$s", c.getId(),
							c.getHostName()));
		}
	}

	@Override
	public void messageArrived(String topic, MqttMessage message) throws Exception {
		UleLog.debug(TAG, "messageArrived");
		Connection c = Connections.getInstance(context).getConnection(
				clientHandle);
		c.addAction(String
				.format("Received message %1$s &lt;br/&gt; &lt;small&gt;Topic: %2$s &lt;/small&gt; ",
						new String(message.getPayload()), topic
								+ ";qos:" + message.getQos()
								+ ";retained:" + message.isRetained()));
		// Forward the message to the receiving app as a broadcast
		Intent intent = new Intent();
		intent.putExtra("action_pushmsg_pick_jar", "com.norvavel.ule.push.service");
		intent.putExtra("action_pushmsg_packname", context.getPackageName());
		intent.putExtra("action_pushmsg_topic", topic);
		String payload = new String(message.getPayload());
		String msg;
		try {
			// The one-argument decode uses the platform default charset and turns '+' into a
			// space: "hi%20there" becomes "hi there". "50%" has an incomplete escape, so it throws
			// IllegalArgumentException and is forwarded unchanged.
			msg = URLDecoder.decode(payload);
		} catch (IllegalArgumentException e) {
			UleLog.debug(TAG, "message payload is not URL encoded, forwarding as received");
			msg = payload;
		}
		intent.putExtra("action_pushmsg_msg", msg);
		intent.setAction("com.norvavel.ule.push.intent.NOTIFICATION_RECEIVED_PROXY");
		intent.addCategory("com.norvavel.ule.push");
		// Restricting the broadcast to this app's package keeps it from reaching receivers in
		// other apps.
		intent.setPackage(context.getPackageName());
		UleLog.debug(TAG, intent.getStringExtra("action_pushmsg_msg"));
		context.sendBroadcast(intent);
	}

	@Override
	public void deliveryComplete(IMqttDeliveryToken token) {
		Log.d(TAG, "deliveryComplete");
	}

}
