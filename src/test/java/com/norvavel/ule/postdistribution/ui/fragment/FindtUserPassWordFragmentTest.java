/*
 * Resets the sample courier's password from the login screen's link, reusing
 * ActivateUserFragmentTest.sendCode to get the SMS code from the stub, then follows the screen the
 * reset finishes into and logs in with the new password, expecting home (409).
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

/** J04: resetting a forgotten password (513), then logging in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class FindtUserPassWordFragmentTest {
	@Test
	public void resetThenLogIn() {
		setUp();
		HomeActivity login = open(323, null);
		click(login, R.id.tv_findpwd);
		HomeActivity find = follow(login);
		// The code is read from the stub's SMS record, not from an inbox.
		type(find, R.id.et_validateCode, ActivateUserFragmentTest.sendCode(find, MOBILE));
		type(find, R.id.et_Password, "reset789");
		type(find, R.id.et_Confirm_Pwd, "reset789");
		click(find, R.id.btn_Activate);
		idleUntil(find::isFinishing);

		HomeActivity again = follow(find);
		// Finishing the reset opens the login screen again.
		assertEquals(323, again.getIntent().getIntExtra("fragment_code", -1));
		type(again, R.id.login_phone_cet, MOBILE);
		type(again, R.id.login_pwd_cet, "reset789");
		click(again, R.id.btn_login);
		idleUntil(again::isFinishing);
		assertEquals(409, shadowOf(again).getNextStartedActivity().getIntExtra("fragment_code", -1));
	}
}
