/*
 * Sends the MQTT client's trace output to UleLog, so each line appears only when the matching
 * UleLog switch is on.
 */
package com.norvavel.ule.push.tools;

import com.norvavel.ule.push.paho.UleLog;

import org.eclipse.paho.android.service.MqttTraceHandler;

/**
 * 把MQTT客户端的跟踪信息写到日志
 */
public class MqttTraceCallback implements MqttTraceHandler {

	@Override
	public void traceDebug(String source, String message) {
		UleLog.debug(source, message);
	}

	@Override
	public void traceError(String source, String message) {
		UleLog.error(source, message);
	}

	@Override
	public void traceException(String source, String message, Exception e) {
		// The exception is appended through its toString, without a stack trace.
		UleLog.error(source, message + " " + e);
	}
}
