/*
 * Robolectric test of the settings screen (fragment code 275). It shows the masked mobile number
 * and the installed version. A tap on the update row starts UpdateService with show_failure set,
 * and running that service by hand leads to UpdateDialogActivity being started. Confirming log out
 * finishes the screen, opens login (323) and empties the token and the stored user_info.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.update.UpdateDialogActivity;
import com.norvavel.ule.postdistribution.update.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J06: settings (275): masked mobile, version, a manual update check, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserSettingFragmentTest {
	@Test
	public void checkForUpdateThenLogOut() {
		setUp();
		logIn();
		HomeActivity a = open(275, null);
		// The logged-in mobile is shown with its middle four digits masked, as 138****8000.
		assertEquals("138****8000", LoginFragmentTest.text(a, R.id.tv_buildmobile));
		assertEquals("当前版本：v" + app().packageinfo.versionName, LoginFragmentTest.text(a, R.id.tv_update));

		click(a, R.id.rl_update);
		Intent check;
		// Each call removes the next started service intent, so the loop skips others until the
		// UpdateService one appears. The condition does the work, which is why the body is empty.
		while (!(check = shadowOf(a).getNextStartedService()).getComponent().getClassName().equals(UpdateService.class.getName())) {
		}
		assertTrue(check.getBooleanExtra("show_failure", false));
		// Robolectric does not run started services, so the service is built with the same intent,
		// and onStartCommand runs with flags 0 and start id 1.
		Robolectric.buildService(UpdateService.class, check).create().startCommand(0, 1);
		idleUntil(() -> {
			// peek leaves the intent queued, so the later getNextStartedActivity still sees it
			// first if nothing else starts.
			Intent shown = shadowOf(a).peekNextStartedActivity();
			return shown != null && shown.getComponent().getClassName().equals(UpdateDialogActivity.class.getName());
		});

		click(a, R.id.rl_exitapp);
		// Log out asks for confirmation in a dialog. Clicking its confirm view finishes the screen
		// at once.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
		assertTrue(a.isFinishing());
		assertEquals(323, shadowOf(a).getNextStartedActivity().getIntExtra("fragment_code", -1));
		assertEquals("", app().user.userToken);
		assertEquals("", app().getSharedPreferences("user_info"));
	}
}
