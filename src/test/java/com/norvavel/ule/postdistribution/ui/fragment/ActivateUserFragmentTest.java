/*
 * Walks the activation screen (fragment code 272). sendCode types a number, taps the code button,
 * waits for a new toast, then polls the stub's SMS record until it names the number and pulls out
 * the six-digit code. The first test feeds that code back through a faked SMS inbox and activates;
 * the second checks the form's own checks, the server's refusals, and that no screen opens.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

/** J03: activating an account by SMS code (272 -> 274). */
@RunWith(RobolectricTestRunner.class)
public class ActivateUserFragmentTest {
	static final String NEW_MOBILE = "13900139000";

	/** Asks the stub for a code, waits for the "sent" toast, returns the code the stub issued. */
	static String sendCode(HomeActivity a, String mobile) {
		// Counted before the tap, so only a toast shown after it ends the wait.
		int toasts = ShadowToast.shownToastCount();
		type(a, R.id.et_Mobile_num, mobile);
		click(a, R.id.btn_V_Code);
		idleUntil(() -> ShadowToast.shownToastCount() > toasts);
		String[] sms = new String[1];
		// The one-element array lets the lambda keep the last body it read for the next line.
		idleUntil(() -> (sms[0] = stub("/stub/state?what=sms")).contains(mobile));
		// Replaces the whole body by the six digits after "code":", e.g. {"code":"123456"} gives
		// 123456; with no match the body comes back unchanged, and since . stops at line breaks
		// the body must be one line.
		return sms[0].replaceAll(".*\"code\":\"(\\d{6})\".*", "$1");
	}

	@Test
	public void activateWithTheSmsCode() {
		setUp();
		HomeActivity a = open(272, null);
		String code = sendCode(a, NEW_MOBILE);
		assertFalse(a.findViewById(R.id.btn_V_Code).isEnabled());
		// the message reaches the phone's inbox; SmsObserver fills the field
		RoboCursor inbox = new RoboCursor();
		inbox.setColumnNames(Arrays.asList("body"));
		inbox.setResults(new Object[][] { { "【邮配送】您的校验码是" + code + "，10分钟内有效。" } });
		Uri uri = Uri.parse("content://sms/inbox");
		// Whatever queries the inbox uri now gets this one row; notifyChange wakes the observers
		// registered on it.
		shadowOf(a.getContentResolver()).setCursor(uri, inbox);
		a.getContentResolver().notifyChange(uri, null);
		idleFor(100);
		assertEquals(code, LoginFragmentTest.text(a, R.id.et_validateCode));
		type(a, R.id.et_Password, "new456");
		type(a, R.id.et_Confirm_Pwd, "new456");
		click(a, R.id.btn_Activate);
		idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);

		HomeActivity done = follow(a);
		// The new number with its middle four digits masked.
		assertEquals("139****9000，您好！", LoginFragmentTest.text(done, R.id.tv_mobile));
		click(done, R.id.btn_go_home);
		idleUntil(done::isFinishing);
		assertEquals(409, shadowOf(done).getNextStartedActivity().getIntExtra("fragment_code", -1));
		assertEquals("1002", app().user.userID);
	}

	/** The form's checks, and what the server refuses: an active account, a wrong code. */
	@Test
	public void checksAndRefusals() {
		setUp();
		HomeActivity a = open(272, null);
		// These checks need no reply, so each toast is asserted right after the click.
		String[][] phones = { { "", "请输入手机号" }, { "1390013900", "请输入正确手机号" } };
		for (String[] p : phones) {
			type(a, R.id.et_Mobile_num, p[0]);
			click(a, R.id.btn_V_Code);
			assertEquals(p[1], ShadowToast.getTextOfLatestToast());
		}
		type(a, R.id.et_Mobile_num, MOBILE);
		click(a, R.id.btn_V_Code);
		// MOBILE is the stub's already activated courier.
		idleUntil(() -> "该账号已激活，请直接登录".equals(ShadowToast.getTextOfLatestToast()));

		String code = sendCode(a, NEW_MOBILE);
		// Any six digits other than the issued code.
		String wrong = code.equals("000000") ? "111111" : "000000";
		// The first row fails the local length check, the second the password match, and only the
		// third reaches the server.
		String[][] forms = { { "12345", "new456", "new456", "请输入正确的验证码" },
				{ code, "new456", "new457", "两次输入的密码不一致" }, { wrong, "new456", "new456", "验证码错误或已失效" } };
		for (String[] f : forms) {
			type(a, R.id.et_validateCode, f[0]);
			type(a, R.id.et_Password, f[1]);
			type(a, R.id.et_Confirm_Pwd, f[2]);
			click(a, R.id.btn_Activate);
			idleUntil(() -> f[3].equals(ShadowToast.getTextOfLatestToast()));
		}
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
