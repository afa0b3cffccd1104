/*
 * Robolectric tests of the login screen (fragment code 323): a wrong then right password, the
 * checks made before any request, and the remember-password toggle. Each test calls setUp, opens
 * the screen with open, drives it with type and click, and uses idleUntil to wait for a toast, the
 * screen finishing or a change in the stub's state. The assertions read the started intent, the
 * app's user object, its stored preferences and the state the stub server recorded.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J02: logging in on 323. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

	/**
	 * Casts the view to TextView, so id must name one. UserSettingFragmentTest reuses this helper.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void badThenGoodPassword() {
		setUp();
		HomeActivity login = open(323, null);
		type(login, R.id.login_phone_cet, MOBILE);
		type(login, R.id.login_pwd_cet, "abc124");
		click(login, R.id.btn_login);
		// The wrong password is rejected only once the server's answer arrives, so the test polls
		// for the toast instead of asserting at once. No next screen may have been started.
		idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());

		type(login, R.id.login_pwd_cet, PASSWORD);
		click(login, R.id.btn_login);
		// With the right password the screen finishes itself and starts fragment code 409. The
		// user becomes the stub's account 1001, and user_info is no longer empty.
		idleUntil(login::isFinishing);
		assertEquals(409, shadowOf(login).getNextStartedActivity().getIntExtra("fragment_code", -1));
		assertEquals("1001", app().user.userID);
		assertFalse(app().getSharedPreferences("user_info").isEmpty());
		// push registration: the device is stored for this courier
		idleUntil(() -> stub("/stub/state?what=devices").contains("\"userId\":\"1001\""));
	}

	/** The checks before any request; a remembered password is kept encrypted and filled in next time. */
	@Test
	public void passwordChecksAndRememberedPassword() {
		setUp();
		HomeActivity login = open(323, null);
		// Each pair is a typed password and its expected toast: empty, 5 characters (too short),
		// 21 characters (too long), with Chinese, and with a space.
		String[][] cases = { { "", "请输入手机号和密码" }, { "abc12", "亲，密码长度过短！" },
				{ "abcdefghij0123456789x", "亲，密码长度过长！" }, { "abc123密码", "亲，密码不能包含中文哦！" },
				{ "abc 123", "亲，密码不能包含空格符哦！" } };
		type(login, R.id.login_phone_cet, MOBILE);
		for (String[] c : cases) {
			type(login, R.id.login_pwd_cet, c[0]);
			click(login, R.id.btn_login);
			// This is asserted straight after click with no idling, so each of these checks runs
			// and toasts synchronously.
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
		}
		// After 300 ms of looper time the screen must still be open, so none of the rejected
		// inputs led to a login.
		idleFor(300);
		assertFalse(login.isFinishing());

		type(login, R.id.login_pwd_cet, PASSWORD);
		// The first tap on iv_login turns remembering on. remember_pwd becomes "1", and user_pwd
		// must not hold the plain password, yet the next login screen fills in both fields.
		click(login, R.id.iv_login);
		click(login, R.id.btn_login);
		idleUntil(login::isFinishing);
		assertEquals("1", app().getSharedPreferences("remember_pwd"));
		assertFalse(app().getSharedPreferences("user_pwd").contains(PASSWORD));
		HomeActivity again = open(323, null);
		assertEquals(MOBILE, text(again, R.id.login_phone_cet));
		assertEquals(PASSWORD, text(again, R.id.login_pwd_cet));

		// A second tap turns remembering off: remember_pwd becomes "0", and a freshly opened login
		// screen leaves the password field empty.
		click(again, R.id.iv_login);
		click(again, R.id.btn_login);
		idleUntil(again::isFinishing);
		assertEquals("0", app().getSharedPreferences("remember_pwd"));
		assertEquals("", text(open(323, null), R.id.login_pwd_cet));
	}
}
