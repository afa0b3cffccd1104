/*
 * Turns the outcome of an asynchronous MQTT call into bookkeeping on a registered Connection. Each
 * instance is built for one Action and one client handle. When the client library reports success
 * or failure, the matching private method looks the Connection up by that handle in the
 * Connections registry, may change its status, and appends a readable line to its action history.
 * The extra arguments serve only as format values for the publish and subscribe messages.
 */
package com.norvavel.ule.push.tools;

import android.content.Context;

import com.norvavel.ule.push.paho.UleLog;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class ActionListener implements IMqttActionListener {

	private static final String TAG = "ActionListener";
	
	/**
	 * Selects which pair of success and failure handlers runs; it is fixed at construction.
	 */
	enum Action {
		CONNECT, DISCONNECT, SUBSCRIBE, PUBLISH
	}

	private Action					action;
	private String					clientHandle;
	/**
	 * Format values for the history text: for PUBLISH the message and then the topic, for
	 * SUBSCRIBE the topic list, of which only the first element is printed.
	 */
	private String[]				additionalArgs;
	private Context					context;

	public ActionListener(Context context, Action action,
			String clientHandle, String... additionalArgs) {
		this.context = context;
		this.action = action;
		this.clientHandle = clientHandle;
		this.additionalArgs = additionalArgs;
	}

	@Override
	public void onSuccess(IMqttToken asyncActionToken) {
		switch (action) {
		case CONNECT:
			connect();
			break;
		case DISCONNECT:
			disconnect();
			break;
		case SUBSCRIBE:
			subscribe();
			break;
		case PUBLISH:
			publish();
			break;
		}
	}

	private void publish() {
		Connection c = Connections.getInstance(context).getConnection(
				clientHandle);
		c.addAction(String.format("Published message: %1$s to topic: %2$s",
				(Object[]) additionalArgs));
	}

	private void subscribe() {
		Connection c = Connections.getInstance(context).getConnection(
				clientHandle);
		// With the topics {"a","b"} passed by MqttUtil.subscribe, this records "Subscribed to a",
		// because String.format ignores surplus arguments.
		c.addAction(String.format("Subscribed to %1$s", (Object[]) additionalArgs));
	}

	private void disconnect() {
		Connection c = Connections.getInstance(context).getConnection(
				clientHandle);
		// When no Connection is registered for the handle, there is nothing to update, for example
		// after MqttUtil.disconnect has removed it from the registry.
		if(c == null){
			return;
		}
		c.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
		c.addAction("Disconnected");
	}

	private void connect() {
		UleLog.debug(TAG, "connect");
		Connection c = Connections.getInstance(context).getConnection(
				clientHandle);
		c.changeConnectionStatus(Connection.ConnectionStatus.CONNECTED);
		c.addAction("Client Connected");
	}

	@Override
	public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
		switch (action) {
		case CONNECT:
			connect(exception);
			break;
		case DISCONNECT:
			disconnect(exception);
			break;
		case SUBSCRIBE:
			subscribe(exception);
			break;
		case PUBLISH:
			publish(exception);
			break;
		}
	}

	private void publish(Throwable exception) {
		Connection c = Connections.getInstance(context).getConnection(
				clientHandle);
		c.addAction(String.format("Failed to publish message: %1$s to topic: %2$s",
				(Object[]) additionalArgs));
	}

	private void subscribe(Throwable exception) {
		Connection c = Connections.getInstance(context).getConnection(
				clientHandle);
		c.addAction(String.format("Failed to subscribe to %1$s",
				(Object[]) additionalArgs));
	}

	private void disconnect(Throwable exception) {
		Connection c = Connections.getInstance(context).getConnection(
				clientHandle);
		if(c == null){
			return;
		}
		// A failed disconnect is still recorded as DISCONNECTED, whereas a failed connect sets
		// ERROR.
		c.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTED);
		c.addAction("Disconnect Failed - an error occured");
	}

	private void connect(Throwable exception) {
		Connection c = Connections.getInstance(context).getConnection(
				clientHandle);
		c.changeConnectionStatus(Connection.ConnectionStatus.ERROR);
		c.addAction("Client failed to connect");
	}
}
