/*
 * Wraps one MQTT client together with its ids, host and connection status. Registered
 * PropertyChangeListeners are told whenever the status changes or an action is recorded. Callers
 * move the status through changeConnectionStatus, and the status is what isConnected and toString
 * report. Listeners run synchronously on the calling thread, in the order they registered.
 */
package com.norvavel.ule.push.tools;

import android.content.Context;

import com.norvavel.ule.push.paho.UleLog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * 一个MQTT连接：客户端、连接状态和状态监听（参照Paho Android示例的Connection）
 */
public class Connection {

	private static final String TAG = "Connection";

	/**
	 * NONE is the state until the first status change.
	 */
	public enum ConnectionStatus {
		CONNECTING, CONNECTED, DISCONNECTING, DISCONNECTED, ERROR, NONE
	}

	private String clientHandle;
	private String clientId;
	private String host;
	private int port;
	private MqttAndroidClient client;
	private MqttConnectOptions options;
	private ConnectionStatus status = ConnectionStatus.NONE;
	// 监听回调中可能移除监听，所以用CopyOnWriteArrayList
	private List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<PropertyChangeListener>();

	/** context和sslConnection保留示例的参数，目前只用tcp连接 */
	public Connection(String clientHandle, String clientId, String host, int port, Context context,
			MqttAndroidClient client, boolean sslConnection) {
		this.clientHandle = clientHandle;
		this.clientId = clientId;
		this.host = host;
		this.port = port;
		this.client = client;
	}

	public String handle() {
		return clientHandle;
	}

	public String getId() {
		return clientId;
	}

	public String getHostName() {
		return host;
	}

	public MqttAndroidClient getClient() {
		return client;
	}

	public void addConnectionOptions(MqttConnectOptions options) {
		this.options = options;
	}

	public boolean isConnected() {
		return status == ConnectionStatus.CONNECTED;
	}

	public boolean isConnectedOrConnecting() {
		// Unlike isConnected, this is also true while CONNECTING.
		return status == ConnectionStatus.CONNECTED || status == ConnectionStatus.CONNECTING;
	}

	public void changeConnectionStatus(ConnectionStatus connectionStatus) {
		status = connectionStatus;
		// The event carries no old or new value, so listeners must read the status back from the
		// source.
		notifyListeners(new PropertyChangeEvent(this, ActivityConstants.ConnectionStatusProperty, null, null));
	}

	/** 记录一条连接动作 */
	public void addAction(String action) {
		UleLog.debug(TAG, clientId + " " + action);
		// Actions are only logged, never stored; listeners get a history event for each one.
		notifyListeners(new PropertyChangeEvent(this, ActivityConstants.historyProperty, null, null));
	}

	public void registerChangeListener(PropertyChangeListener listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(PropertyChangeListener listener) {
		listeners.remove(listener);
	}

	private void notifyListeners(PropertyChangeEvent event) {
		for (PropertyChangeListener listener : listeners) {
			// An exception thrown by one listener stops the remaining listeners from being told.
			listener.propertyChange(event);
		}
	}

	@Override
	public String toString() {
		// Gives, for example, "c1 CONNECTED h:1883".
		return clientId + " " + status + " " + host + ":" + port;
	}
}
