/*
 * Process-wide registry of Connection objects keyed by their handle, created on the first
 * getInstance call.
 */
package com.norvavel.ule.push.tools;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.paho.android.service.MqttAndroidClient;

/**
 * 以clientHandle为键保存所有连接（参照Paho Android示例的Connections）
 */
public class Connections {

	private static Connections instance;

	private Map<String, Connection> connections = new HashMap<String, Connection>();

	private Connections() {
	}

	public static synchronized Connections getInstance(Context context) {
		if (instance == null) {
			instance = new Connections();
		}
		return instance;
	}

	public Connection getConnection(String handle) {
		return connections.get(handle);
	}

	public Map<String, Connection> getConnections() {
		// Returns the live map, so any change made through it changes the registry.
		return connections;
	}

	public void addConnection(Connection connection) {
		// A second connection with the same handle replaces the first.
		connections.put(connection.handle(), connection);
	}

	public void removeConnection(Connection connection) {
		connections.remove(connection.handle());
	}

	public MqttAndroidClient createClient(Context context, String serverURI, String clientId) {
		// This call does not register the new client.
		return new MqttAndroidClient(context, serverURI, clientId);
	}
}
