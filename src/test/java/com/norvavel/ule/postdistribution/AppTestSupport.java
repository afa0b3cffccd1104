package com.norvavel.ule.postdistribution;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.activity.LoadingActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * What the tests share: the stub server the build starts (127.0.0.1:18443, and :18080 for plain HTTP), the device's part that
 * Robolectric leaves out (the sticky connectivity broadcast), and waiting on the main looper while
 * the app's requests run on their own threads.
 */
public final class AppTestSupport {
	public static final String MOBILE = "13800138000";
	public static final String PASSWORD = "abc123";

	private AppTestSupport() {
	}

	public static PostdistributionApplication app() {
		return (PostdistributionApplication) RuntimeEnvironment.getApplication();
	}

	/** Waits for the stub server, puts its data back as its file has it, and says the network is up. */
	public static void setUp() {
		// The stub answers once its certificate and truststore are written.
		long end = System.currentTimeMillis() + 60000;
		while (true) {
			try {
				stub("/stub/reset");
				break;
			} catch (AssertionError e) {
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				sleep(200);
			}
		}
		// The device reports this app's task on top, as it is while the user works in it.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(context(), LoadingActivity.class);
		shadowOf((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/**
	 * Starts a screen and, as the device does with the sticky connectivity broadcast, hands "the
	 * network is up" to the receivers it registered once it has started (Robolectric would call them
	 * inside onCreate, before the fragment has set its listener).
	 */
	public static ActivityController<HomeActivity> build(Intent intent) {
		// Robolectric records every receiver under one context, so the new screen's are the ones
		// registered while it starts.
		List<ShadowApplication.Wrapper> before = new ArrayList<>(shadowOf(context()).getRegisteredReceivers());
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
		HomeActivity a = controller.get();
		Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		connectivity.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
		for (ShadowApplication.Wrapper w : shadowOf(context()).getRegisteredReceivers()) {
			if (!before.contains(w) && w.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)) {
				new Handler(Looper.getMainLooper()).post(() -> w.broadcastReceiver.onReceive(a, connectivity));
			}
		}
		return controller;
	}

	/** GET of a stub path, e.g. "/stub/state?what=coordinates"; returns the body. */
	public static String stub(String path) {
		try (InputStream in = new URL("http://127.0.0.1:18080" + path).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString("UTF-8");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (15 s at most). */
	public static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			sleep(20);
		}
	}

	/** Runs the main looper for a while, for what has nothing to wait on. */
	public static void idleFor(long ms) {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		}
	}

	/**
	 * Runs the services of this class that the app has started since the last call, as the device
	 * would (Robolectric only records startService); other started services are passed over.
	 */
	public static void runServices(Class<? extends Service> cls) {
		for (Intent i; (i = shadowOf(context()).getNextStartedService()) != null; ) {
			if (i.getComponent().getClassName().equals(cls.getName())) {
				Robolectric.buildService(cls, i).create().startCommand(0, 1);
			}
		}
	}

	/** The next activity of this class the app has started, or null; those started before it are passed over. */
	public static Intent nextStarted(Class<? extends Activity> cls) {
		for (Intent i; (i = shadowOf(context()).getNextStartedActivity()) != null; ) {
			if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
				return i;
			}
		}
		return null;
	}

	/** Opens a screen the way the app does: HomeActivity with its fragment_code and extras. */
	public static HomeActivity open(int code, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra("fragment_code", code);
		return build(intent).get();
	}

	/** Opens the activity that the given one started last, as the system would. */
	public static HomeActivity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			fail("nothing started");
		}
		return build(next).get();
	}

	/** Logs in through the login screen (323) with the stub's sample courier. */
	public static HomeActivity logIn() {
		HomeActivity login = open(323, null);
		type(login, R.id.login_phone_cet, MOBILE);
		type(login, R.id.login_pwd_cet, PASSWORD);
		login.findViewById(R.id.btn_login).performClick();
		idleUntil(() -> app().postUser != null && app().postUser.mDsInfo != null
				&& !"".equals(app().user.userToken) && app().user.userToken != null);
		return login;
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, int id) {
		View v = a.findViewById(id);
		v.performClick();
	}

	public static Application context() {
		return RuntimeEnvironment.getApplication();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
