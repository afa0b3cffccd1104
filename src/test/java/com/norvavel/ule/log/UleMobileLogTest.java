/*
 * Robolectric tests of the usage-log pipeline against the local stub. Launching LoadingActivity
 * and logging in fill the four log tables. fireUploadAlarm fires the alarm PolicyContrl scheduled
 * and runs UploadLogService. sent() then reads back what the stub received, and count() shows
 * which tables still hold rows. The second test covers the server-time offset, a time reply split
 * across two writes, and no upload alarm being left when the log server can't be reached or
 * nothing is left to send.
 */
package com.norvavel.ule.log;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.norvavel.ule.log.component.TimeService;
import com.norvavel.ule.log.component.UploadLogService;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.database.obj.MBLogOperate;
import com.norvavel.ule.postdistribution.ui.activity.LoadingActivity;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** J24: usage logs kept in the log database and sent when the upload alarm goes off; server time. */
@RunWith(RobolectricTestRunner.class)
public class UleMobileLogTest {

	@Test
	public void loggedEventsReachTheServerWhenTheUploadAlarmGoesOff() throws Exception {
		setUp();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		logIn();
		// 4 means every log table has at least one row, not that there are four rows.
		idleUntil(() -> count() == 4);

		fireUploadAlarm();
		// Waits for the login click row, then checks that the other three kinds arrived too.
		idleUntil(() -> sent().contains("MB_LOG_CLICK 用户登录"));
		Set<String> sent = sent();
		assertTrue(sent.toString(), sent.contains("MB_LOG_LAUNCH"));
		assertTrue(sent.toString(), sent.contains("MB_LOG_OPERATE 用户登录"));
		assertTrue(sent.toString(), sent.contains("MB_LOG_ACTION API耗时"));
		// Rows are deleted once sent, so every table ends empty.
		idleUntil(() -> count() == 0);
	}

	@Test
	public void serverTimeAndUploadsThatCannotGo() throws Exception {
		setUp();
		// the launch asks the server's time, kept as the offset to the device clock
		Robolectric.buildActivity(LoadingActivity.class).setup();
		runServices(TimeService.class);
		// The stored time_diff key shows that the time reply was read.
		idleUntil(() -> context().getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE).contains("time_diff"));
		idleUntil(() -> count() > 0);

		// a time reply that reaches the phone in two parts is read whole
		HttpsServer split = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A second HTTPS server listens on a free port (port 0), uses the stub's PKCS12 key, and
		// answers every path.
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream("target/stub/server.p12")) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		split.setHttpsConfigurator(new HttpsConfigurator(ssl));
		split.createContext("/", x -> {
			// A length of 0 makes the response chunked, so the reply has no fixed length and
			// arrives as the two writes below, 300 ms apart.
			x.sendResponseHeaders(200, 0);
			x.getResponseBody().write("{\"returnCode\":\"0000\",\n".getBytes());
			x.getResponseBody().flush();
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			x.getResponseBody().write("\"time\":1}\n".getBytes());
			x.close();
		});
		split.start();
		String timeserver = MobileLogConsts.timeserver;
		// The time server now points here and time_diff is cleared, so a new key can only come
		// from reading the split reply.
		MobileLogConsts.timeserver = "127.0.0.1:" + split.getAddress().getPort();
		context().getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE).edit().remove("time_diff").commit();
		context().startService(new Intent(context(), TimeService.class));
		runServices(TimeService.class);
		idleUntil(() -> context().getSharedPreferences("ule_log_preference", Context.MODE_PRIVATE).contains("time_diff"));
		// The original addresses are restored so later steps use the stub again.
		MobileLogConsts.timeserver = timeserver;
		split.stop(0);

		// the log server out of reach: rows stay, the alarm goes until the next event
		String server = MobileLogConsts.server;
		MobileLogConsts.server = "127.0.0.1:18443/unreachable";
		fireUploadAlarm();
		// hasRegister turning false shows the alarm was dropped, while the unsent rows remain.
		idleUntil(() -> !PolicyContrl.INSTANCE.hasRegister);
		MobileLogConsts.server = server;
		assertTrue(count() > 0);
		assertEquals(null, uploadAlarm());

		// nothing to send: the alarm goes too
		for (String table : new String[] { "MB_LOG_LAUNCH", "MB_LOG_CLICK", "MB_LOG_OPERATE", "MB_LOG_ACTION" }) {
			UleMobileLog.mainDatabaseHelper.getWritableDatabase().delete(table, null, null);
		}
		// The alarm is armed again by hand, because the previous step left none.
		PolicyContrl.INSTANCE.registerAlarmManager(context());
		fireUploadAlarm();
		idleUntil(() -> !PolicyContrl.INSTANCE.hasRegister);
		assertEquals(null, uploadAlarm());
	}


	static ShadowAlarmManager.ScheduledAlarm uploadAlarm() {
		for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms()) {
			// An alarm is matched by the action of the intent inside its PendingIntent; the method
			// returns null when no such alarm is scheduled.
			if ("com.norvavel.ule.log.UPLOAD".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
				return a;
			}
		}
		return null;
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
	}

	/** The alarm PolicyContrl armed goes off: its broadcast starts UploadLogService, which runs. */
	static void fireUploadAlarm() {
		alarms().fireAlarm(uploadAlarm());
		// The 100 ms idle lets the broadcast be handled before the started service is run.
		idleFor(100);
		runServices(UploadLogService.class);
	}

	/** Kinds of rows in the log database, up to 4. */
	static int count() {
		int n = 0;
		for (Class<?> c : new Class<?>[] { MBLogLaunch.class, MBLogClick.class, MBLogOperate.class, MBLogAction.class }) {
			// Class names map to table names: MBLogLaunch becomes MB_LOG_Launch and then
			// MB_LOG_LAUNCH. A table adds 1 if it has any row.
			n += UleMobileLog.mainDatabaseHelper.readAll(c.getSimpleName().replace("MBLog", "MB_LOG_").toUpperCase(),
					c.asSubclass(com.norvavel.ule.log.database.obj.BaseDatabaseObj.class)).isEmpty() ? 0 : 1;
		}
		return n;
	}

	/** The table and "table appName" of each log row the stub received. */
	static Set<String> sent() {
		Set<String> s = new HashSet<String>();
		try {
			JSONArray rows = new JSONArray(stub("/stub/state?what=logs"));
			for (int i = 0; i < rows.length(); i++) {
				JSONObject r = rows.getJSONObject(i);
				s.add(r.getString("table"));
				// optString gives "" for a missing appName, so such a row adds "MB_LOG_LAUNCH "
				// with a trailing space.
				s.add(r.getString("table") + " " + r.optString("appName"));
			}
		} catch (Exception e) {
			// Any fetch or parse error becomes an AssertionError, which fails the calling test.
			throw new AssertionError(e);
		}
		return s;
	}
}
