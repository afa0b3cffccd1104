package com.norvavel.ule.postdistribution.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.postdistribution.AppTestSupport;
import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.common.PostDistributionUserInfo;
import com.norvavel.ule.postdistribution.update.UpdateService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher: no stored user opens login (323); a stored user is refreshed through
 * getStaffBydsId and opens home (409); a token the server refuses logs out to login.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
	/** Launches LoadingActivity and returns the fragment_code of the screen it opens. */
	static int launch() {
		// what earlier screens started is not this launch's
		while (shadowOf(AppTestSupport.app()).getNextStartedActivity() != null) {
		}
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AppTestSupport.idleUntil(() -> shadowOf(loading).peekNextStartedActivity() != null);
		return shadowOf(loading).getNextStartedActivity().getIntExtra("fragment_code", -1);
	}

	/** The Application's state after a restart: the user restored from what is stored. */
	static void restart() throws Exception {
		PostdistributionApplication app = AppTestSupport.app();
		app.postUser = null;
		app.user = new UserInfo();
		Method restore = PostdistributionApplication.class.getDeclaredMethod("restoreUser");
		restore.setAccessible(true);
		restore.invoke(app);
	}

	@Test
	public void routesByStoredUser() throws Exception {
		AppTestSupport.setUp();
		PostdistributionApplication app = AppTestSupport.app();
		assertEquals(323, launch());
		List<String> started = new ArrayList<>();
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			started.add(i.getComponent().getClassName());
		}
		assertTrue(started.contains(UpdateService.class.getName()));

		AppTestSupport.logIn();
		restart();
		PostDistributionUserInfo stored = app.postUser;
		assertEquals(AppTestSupport.MOBILE, stored.mDsInfo.mobile);
		assertEquals(409, launch());
		// replaced by the server's answer
		assertNotSame(stored, app.postUser);

		app.postUser.mDsInfo.userToken = "refused";
		app.user.userToken = "refused";
		assertEquals(323, launch());
		assertEquals("", app.getSharedPreferences("user_info"));
	}
}
