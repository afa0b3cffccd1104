package com.norvavel.ule.log;

import com.norvavel.ule.log.database.LogDatabaseHelper;
import com.norvavel.ule.log.database.obj.MBLogClick;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.norvavel.ule.log.database.obj.MBLogOperate;
import com.norvavel.ule.postdistribution.AppTestSupport;
import com.norvavel.ule.postdistribution.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Usage events recorded as the app raises them: the launch (LoadingActivity), the login page
 * shown and the login's click land in the log database. API timing: BaseAsyncServiceTest.
 */
@RunWith(RobolectricTestRunner.class)
public class UleMobileLogTest {
	@Test
	public void eventsLandInTheLogDatabase() {
		AppTestSupport.setUp();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		AppTestSupport.logIn();
		LogDatabaseHelper db = UleMobileLog.mainDatabaseHelper;
		AppTestSupport.idleUntil(() -> !db.readAll(LogDatabaseHelper.TABLE_MB_LOG_LAUNCH, MBLogLaunch.class).isEmpty()
				&& db.readAll(LogDatabaseHelper.TABLE_MB_LOG_OPERATE, MBLogOperate.class).stream()
						.anyMatch(o -> "用户登录".equals(o.appName) && o.recordTime != null)
				&& db.readAll(LogDatabaseHelper.TABLE_MB_LOG_CLICK, MBLogClick.class).stream()
						.anyMatch(c -> "用户登录".equals(c.appName) && "登录成功".equals(c.refer)));
	}
}
