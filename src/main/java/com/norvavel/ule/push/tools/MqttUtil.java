/*
 * Keeps a single MQTT connection per process alive and subscribed. getInstance stores the Context
 * and builds the singleton, whose client ID and handle key the shared Connections registry.
 * connectAction either subscribes on a live Connection or replaces any other one with a new client
 * and connects it, and ActionListener records the result. A ChangeListener on the Connection
 * reacts to status changes by subscribing once connected, or otherwise by calling reconnect, which
 * caps successive attempts.
 */
package com.norvavel.ule.push.tools;

import android.content.Context;
import android.text.TextUtils;

import com.norvavel.ule.push.api.UPushInterface;
import com.norvavel.ule.push.config.UpushConfig;
import org.eclipse.paho.android.service.MqttAndroidClient;
import com.norvavel.ule.push.paho.UleLog;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttUtil {
	
	private static final String TAG = "MqttUtil"; 
	
	/**
	 * Static and overwritten on every getInstance call; the constructor reads it, so it must be
	 * set before the first instance is created.
	 */
	private static Context context;
	public int reconnectNum = 0;
	private String mqttClientId; 
	private String clientHandle;
	private MqttCallbackHandler mqttCallbackHandler;
	private static MqttUtil instance;
	private ChangeListener changeListener = new ChangeListener();
	
	public MqttUtil(){
		this.mqttClientId = DIdUtil.getInstance(context).getDId()+context.getPackageName();
		this.clientHandle = "tcp://"+UpushConfig.MQTT_BROKER+":"+UpushConfig.MQTT_PORT+mqttClientId;
		this.mqttCallbackHandler = new MqttCallbackHandler(context, clientHandle);
		UleLog.debug(TAG, "clientHandle" + clientHandle);
	}
	
	public static synchronized MqttUtil getInstance(Context context){
		MqttUtil.context = context;
		if(MqttUtil.instance == null){
			MqttUtil.instance = new MqttUtil();
		}
		return MqttUtil.instance;
	}
	
	public void connectAction() {
		Connection conn = Connections.getInstance(MqttUtil.context).getConnection(
				clientHandle);
		UleLog.debug(TAG, "Connections size is "
				+ Connections.getInstance(MqttUtil.context).getConnections().size());
		// A live Connection only needs its subscriptions. Any other existing one is detached from
		// the listener, has its client resources released and is dropped from the registry before
		// a replacement is built.
		if (conn != null) {
			if (conn.isConnected()) {
				subscribe();
				return;
			}
			conn.removeChangeListener(changeListener);
			if (conn.getClient() != null) {
				conn.getClient().unregisterResources();
			}
			Connections.getInstance(MqttUtil.context).removeConnection(conn);
		}
		MqttConnectOptions options = new MqttConnectOptions();
		String serverUri = "tcp://" + UpushConfig.MQTT_BROKER + ":"
				+ UpushConfig.MQTT_PORT;
		MqttAndroidClient client = Connections.getInstance(MqttUtil.context)
				.createClient(MqttUtil.context, serverUri, mqttClientId);
		Connection conn2 = new Connection(clientHandle, mqttClientId,
				UpushConfig.MQTT_BROKER, UpushConfig.MQTT_PORT, MqttUtil.context, client, UpushConfig.MQTT_SSL);
		conn2.registerChangeListener(changeListener);
		conn2.changeConnectionStatus(Connection.ConnectionStatus.CONNECTING);
		options.setCleanSession(UpushConfig.MQTT_CLEAN_SESSION);
		options.setConnectionTimeout(UpushConfig.MQTT_TIMEOUT);
		options.setKeepAliveInterval(UpushConfig.MQTT_KEEP_ALIVE_INTERVAL);
		String[] actionArgs = new String[] { mqttClientId };
		final ActionListener callback = new ActionListener(MqttUtil.context,
				ActionListener.Action.CONNECT, clientHandle, actionArgs);
		client.setCallback(mqttCallbackHandler);
		client.setTraceCallback(new MqttTraceCallback());
		conn2.addConnectionOptions(options);
		// The Connection is registered before connect is called because ActionListener and
		// MqttCallbackHandler look it up by clientHandle when the client reports back.
		Connections.getInstance(MqttUtil.context).addConnection(conn2);
		try {
			client.connect(options, null, callback);
		} catch (MqttException e) {
			UleLog.error(getClass().getCanonicalName(), "MqttException Occured"
					+ e);
			// A synchronous connect failure takes the same path as an asynchronous one, so the
			// Connection is marked ERROR.
			callback.onFailure(null, e);
		}
	}
	
	public void subscribe(){
		Connection c = Connections.getInstance(MqttUtil.context).getConnection(
				clientHandle);
		if(c == null || !c.isConnected()){
			return;
		}
		for (Map.Entry topicEntry : UPushInterface.topicMap
				.entrySet()) {
			try {
				String[] topics = (String[]) topicEntry.getValue();
				// An empty second topic is dropped from the list
				if (TextUtils.isEmpty(topics[1])) {
					String[] tempTopics = new String[topics.length - 1];
					for (int i = 0; i < topics.length; i++) {
						if (i < 1) {
							tempTopics[i] = topics[i];
						} else if (i != 1) {
							tempTopics[i - 1] = topics[i];
						}
					}
					topics = tempTopics;
				}
				int[] qos = new int[topics.length];
				for (int i = 0; i < qos.length; i++) {
					// Every topic in the entry is subscribed with the same QoS value.
					qos[i] = UpushConfig.MQTT_QOS_2;
					UleLog.debug(TAG, "subscribe topic is " + topics[i]);
				}
				Connections.getInstance(MqttUtil.context).getConnection(clientHandle).getClient().subscribe(
						topics,
						qos,
						null,
						new ActionListener(MqttUtil.context,
								ActionListener.Action.SUBSCRIBE, clientHandle,
								topics));
			} catch (MqttException e) {
				UleLog.error(TAG, "subscribe failed " + e);
			}
		}
	}
	
	public void reconnect(){
		if(UPushInterface.isNeverPush(context)){
			UleLog.debug(TAG, "MqttUtil not reconnect , keepAlive is false");
			return;
		}
		UleLog.debug(TAG, "MqttUtil reconnect");
		// The counter is raised before each attempt, so starting from 0, four calls reach
		// connectAction with counts 1 to 4. The fifth call sees 4, resets the count to 0 and
		// returns without connecting. A connected status also clears the count in ChangeListener.
		if(reconnectNum > 3){
			reconnectNum = 0;
			return;
		}
		reconnectNum++;
		connectAction();
	}

	public void disconnect(){
		Connection conn = Connections.getInstance(MqttUtil.context).getConnection(
				clientHandle);
		if(conn == null){
			return;
		}
		try {
			if (conn.getClient() != null) {
				// The listener is detached first so that the status changes which follow are not
				// answered with reconnect().
				conn.removeChangeListener(changeListener);
				conn.getClient().disconnect(null,
						new ActionListener(MqttUtil.context, ActionListener.Action.DISCONNECT,
								clientHandle));
				conn.changeConnectionStatus(Connection.ConnectionStatus.DISCONNECTING);
				Connections.getInstance(MqttUtil.context).removeConnection(conn);
			}
		} catch (Exception e) {
			UleLog.error(getClass().getCanonicalName(),
					"Failed to disconnect the client with the handle "
							+ clientHandle + e);
			conn.addAction("Client failed to disconnect");
		}
	}
	
	/** 去掉字符串中的空格,回车,换行符,制表符 */
	public String replaceBlank(String str) {
		String dest = "";
		if (str != null) {
			// \\s* also matches empty spans, which replaceAll replaces with nothing, so the net
			// effect removes all whitespace: "a b\tc" gives "abc", and null gives an empty string.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}
		
	private class ChangeListener implements PropertyChangeListener{

		@Override
		public void propertyChange(PropertyChangeEvent event) {
			
			if(!event.getPropertyName().equals(
					ActivityConstants.ConnectionStatusProperty)) {
				return;
			}
			Connection conn = Connections.getInstance(context).getConnection(clientHandle);
			if(conn == null){
				UleLog.debug("propertyChange", "no Connection");
				return;
			}
			UleLog.debug("propertyChange", "propertyChange " + conn.toString());
			// A status that is neither connected nor connecting triggers reconnect, subject to its
			// attempt cap; a connected status resubscribes and clears the attempt count.
			if(!conn.isConnectedOrConnecting()){
				reconnect();
			}else if(conn.isConnected()){
				subscribe();
				reconnectNum = 0;
			}
		}
	}
	
}
