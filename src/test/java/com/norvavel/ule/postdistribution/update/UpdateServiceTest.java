package com.norvavel.ule.postdistribution.update;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.LoadingActivity;
import com.norvavel.ule.promotionsale.download.DownloadManager;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** J25: the version check against the server, the update dialog, the APK download and its install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	@Test
	public void aNewerVersionOnTheServerOpensTheUpdateDialogAnOlderOneDoesNot() {
		Activity settings = start();
		click(settings, R.id.rl_update);
		UpdateDialogActivity dialog = dialog();
		assertEquals("1. 新增线路地图\n2. 修复已知问题", text(dialog, R.id.update_describe));
		assertTrue(dialog.findViewById(R.id.normal_update_button).isShown());

		// the installed app is newer than the server's 1.1: the start opens nothing, asked it says so
		app().packageinfo.versionName = "1.2";
		Robolectric.buildActivity(LoadingActivity.class).setup();
		click(settings, R.id.rl_update);
		dialog = dialog();
		assertFalse(dialog.getIntent().getBooleanExtra("need_update", true));
		assertEquals(app().getString(R.string.update_no), text(dialog, R.id.update_describe));
		// back closes it, with nothing to download
		dialog.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isFinishing());
		assertFalse(DownloadManager.getInstance(app()).getListeners().containsKey(""));
	}

	@Test
	public void theApkDownloadsWithNotificationsAndInstalls() throws Exception {
		Activity settings = start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File apk = new File(Environment.getExternalStorageDirectory(), "postdistribution/download/yps.apk");
		// what the device's package parser reads in the file: this app, version 1.1, signed as the app
		Signature[] own = { new Signature("0a0b0c") };
		PackageManager pm = context().getPackageManager();
		shadowOf(pm).getInternalMutablePackageInfo(context().getPackageName()).signatures = own;
		PackageInfo archive = new PackageInfo();
		archive.packageName = context().getPackageName();
		archive.versionName = "1.1";
		archive.signatures = own;
		shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);

		click(settings, R.id.rl_update);
		UpdateDialogActivity dialog = dialog();
		click(dialog, R.id.update_confirm);
		assertEquals("[正在下载邮配送 null]", notifications().toString());
		idleUntil(() -> (next = installer()) != null);
		assertEquals("file://" + apk.getPath(), next.getData().toString());
		assertArrayEquals(new URL("https://127.0.0.1:18443/files/yps.apk").openStream().readAllBytes(), Files.readAllBytes(apk.toPath()));
		assertEquals("[yps.apk 下载完成，点击安装]", notifications().toString());

		// kept from that download: the next check offers to install it
		click(settings, R.id.rl_update);
		runServices(UpdateService.class);
		idleUntil(() -> (next = nextStarted(InstallDialogActivity.class)) != null);
		click(Robolectric.buildActivity(InstallDialogActivity.class, next).setup().get(), R.id.install_confirm);
		assertEquals("file://" + apk.getPath(), installer().getData().toString());

		// a file the server does not have: the failure shows, nothing installs
		next = new Intent(dialog.getIntent()).putExtra("update_url", "https://127.0.0.1:18443/files/none.apk");
		UpdateDialogActivity failing = Robolectric.buildActivity(UpdateDialogActivity.class, next).setup().get();
		click(failing, R.id.update_confirm);
		idleUntil(() -> notifications().toString().contains(" 下载失败"));
		assertEquals(app().getString(R.string.update_err), text(failing, R.id.update_describe));
		assertEquals(null, installer());
	}

	static Intent next;

	/** Logged in, on the settings page (275), whose "update" row starts the check. */
	static Activity start() {
		setUp();
		logIn();
		return open(275, null);
	}

	/** The update dialog UpdateService opens. */
	static UpdateDialogActivity dialog() {
		runServices(UpdateService.class);
		idleUntil(() -> (next = nextStarted(UpdateDialogActivity.class)) != null);
		return Robolectric.buildActivity(UpdateDialogActivity.class, next).setup().get();
	}

	/** The package installer's intent, if started: VIEW of an APK. */
	static Intent installer() {
		for (Intent i; (i = shadowOf(context()).getNextStartedActivity()) != null; ) {
			if (Intent.ACTION_VIEW.equals(i.getAction()) && "application/vnd.android.package-archive".equals(i.getType())) {
				return i;
			}
		}
		return null;
	}

	/** Title and text of the notifications shown. */
	static List<String> notifications() {
		List<String> shown = new ArrayList<String>();
		for (Notification n : shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			shown.add(shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
		}
		return shown;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
