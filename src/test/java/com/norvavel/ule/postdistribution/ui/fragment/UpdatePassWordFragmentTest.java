/*
 * Robolectric tests of the change-password screen (fragment code 273), reached from settings
 * (275). fill types the old, new and confirm passwords, presses save, and returns the same
 * activity so calls can chain. One test changes the password and logs in with the new one. The
 * other walks through the local checks, a wrong old password rejected by the server, and an
 * expired token, which ends the session.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J05: changing the password (settings -> 273), back to login. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePassWordFragmentTest {

	static HomeActivity fill(HomeActivity a, String old, String pwd, String confirm) {
		type(a, R.id.et_old_Pwd, old);
		type(a, R.id.et_new_Pwd, pwd);
		type(a, R.id.et_Confirm_Pwd, confirm);
		click(a, R.id.btn_Save_Pwd);
		return a;
	}

	@Test
	public void changeThenLogIn() {
		setUp();
		logIn();
		HomeActivity settings = open(275, null);
		click(settings, R.id.rl_uppassword);
		HomeActivity change = fill(follow(settings), PASSWORD, "changed1", "changed1");
		// After a successful change the screen finishes and the next screen is login (323), where
		// the new password must be accepted.
		idleUntil(change::isFinishing);

		HomeActivity login = follow(change);
		assertEquals(323, login.getIntent().getIntExtra("fragment_code", -1));
		type(login, R.id.login_phone_cet, MOBILE);
		type(login, R.id.login_pwd_cet, "changed1");
		click(login, R.id.btn_login);
		idleUntil(login::isFinishing);
		assertEquals(409, shadowOf(login).getNextStartedActivity().getIntExtra("fragment_code", -1));
	}

	/** Checks, a wrong old password, and an expired session (which logs out). */
	@Test
	public void checksWrongOldPasswordAndExpiredSession() {
		setUp();
		logIn();
		HomeActivity a = open(273, null);
		// A single space counts as no old password. This check and the mismatch check toast
		// synchronously, while the wrong old password needs the server's reply, hence idleUntil.
		fill(a, " ", "changed1", "changed1");
		assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
		fill(a, PASSWORD, "changed1", "changed2");
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		fill(a, "abc999", "changed1", "changed1");
		idleUntil(() -> "旧密码错误".equals(ShadowToast.getTextOfLatestToast()));

		// Replacing the token makes the next request fail as an expired session. The screen then
		// finishes, opens login (323) and empties user_info.
		app().user.userToken = "expired";
		fill(a, PASSWORD, "changed1", "changed1");
		idleUntil(a::isFinishing);
		assertEquals(323, shadowOf(a).getNextStartedActivity().getIntExtra("fragment_code", -1));
		assertEquals("", app().getSharedPreferences("user_info"));
	}
}
