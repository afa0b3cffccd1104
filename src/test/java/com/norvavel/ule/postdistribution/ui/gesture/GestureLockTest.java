package com.norvavel.ule.postdistribution.ui.gesture;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.PostdistributionApplication;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J07: the gesture lock made on 665/517, switched on 514, asked for on 515 when the app comes back. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

	@Before
	public void freshProcess() {
		setUp();
		// Robolectric keeps static fields across tests, and earlier tests' screens were never stopped.
		PostdistributionApplication.activityCount = 0;
	}

	/** Draws through the points (1-9) of the pad in the given FrameLayout, as a finger on GestureDrawLine. */
	static void draw(Activity a, int pad, int... points) {
		ViewGroup frame = a.findViewById(pad);
		View line = frame.getChildAt(0);
		ViewGroup grid = (ViewGroup) frame.getChildAt(1);
		float x = 0, y = 0;
		for (int k = 0; k < points.length; k++) {
			View p = grid.getChildAt(points[k] - 1);
			x = (p.getLeft() + p.getRight()) / 2f;
			y = (p.getTop() + p.getBottom()) / 2f;
			line.dispatchTouchEvent(MotionEvent.obtain(0, 0, k == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		line.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// the pad clears itself (after a second's red path when wrong)
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	static ActivityController<HomeActivity> next(ActivityController<HomeActivity> from) {
		return build(shadowOf(from.get()).getNextStartedActivity());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screens a device would have stopped: finished ones go, the one shown goes to the background. */
	static void leave(ActivityController<?>... screens) {
		for (ActivityController<?> c : screens) {
			c.pause().stop();
			if (c.get().isFinishing()) {
				c.destroy();
			}
		}
	}

	@Test
	public void createThenUnlockWhenTheAppComesBack() {
		ActivityController<HomeActivity> guide = build(new Intent(context(), HomeActivity.class).putExtra("fragment_code", 665));
		click(guide.get(), R.id.gesturepwd_guide_btn);
		ActivityController<HomeActivity> create = next(guide);
		draw(create.get(), R.id.gesturepwd_create_lockview, 1, 2, 3, 6, 9);
		assertEquals("请再次绘制您安全保护的图案", text(create.get(), R.id.gesturepwd_create_text));
		draw(create.get(), R.id.gesturepwd_create_lockview, 1, 2, 3, 6, 9);
		ShadowDialog.getLatestDialog().findViewById(R.id.gesture_create_dialog_confirm_btn).performClick();
		ActivityController<HomeActivity> setting = next(create);
		assertEquals("12369", app().getSharedPreferences("gesturePassword"));
		assertEquals("0", app().getSharedPreferences("showGesture"));

		leave(guide, create, setting);
		setting.restart();
		ActivityController<HomeActivity> lock = next(setting);
		assertEquals(515, lock.getIntent().getIntExtra("fragment_code", -1));
		draw(lock.get(), R.id.gesturepwd_unlock_lockview, 1, 5, 9);
		assertEquals("密码错误，还可以输入4次", text(lock.get(), R.id.gesturepwd_unlock_text));
		draw(lock.get(), R.id.gesturepwd_unlock_lockview, 1, 3, 9);
		assertTrue(lock.get().isFinishing());
		assertEquals("", app().getSharedPreferences("GestureAction"));
	}

	@Test
	public void mismatchSwitchOffAndFiveFailures() {
		ActivityController<HomeActivity> create = build(new Intent(context(), HomeActivity.class).putExtra("fragment_code", 517));
		draw(create.get(), R.id.gesturepwd_create_lockview, 1, 2, 3);
		draw(create.get(), R.id.gesturepwd_create_lockview, 7, 8, 9);
		assertEquals("与上次密码不一致，请重新绘制", text(create.get(), R.id.gesturepwd_create_text));
		draw(create.get(), R.id.gesturepwd_create_lockview, 1, 2, 3);
		ShadowDialog.getLatestDialog().findViewById(R.id.gesture_create_dialog_confirm_btn).performClick();
		ActivityController<HomeActivity> setting = next(create);
		assertEquals("123", app().getSharedPreferences("gesturePassword"));

		// switched off: no lock when the app comes back
		click(setting.get(), R.id.mCheckSwithcButton);
		assertEquals("1", app().getSharedPreferences("showGesture"));
		leave(create, setting);
		setting.restart();
		assertNull(shadowOf(setting.get()).getNextStartedActivity());
		// and it stays off when the settings are opened again
		ActivityController<HomeActivity> again = build(new Intent(context(), HomeActivity.class).putExtra("fragment_code", 514));
		assertEquals("1", app().getSharedPreferences("showGesture"));
		leave(again);

		// on again: five wrong drawings log out, and the next login asks for a new gesture
		click(setting.get(), R.id.mCheckSwithcButton);
		leave(setting);
		setting.restart();
		ActivityController<HomeActivity> lock = next(setting);
		for (int i = 0; i < 5; i++) {
			draw(lock.get(), R.id.gesturepwd_unlock_lockview, 4, 5, 6);
		}
		assertEquals(323, shadowOf(lock.get()).getNextStartedActivity().getIntExtra("fragment_code", -1));
		assertEquals("", app().user.userToken);
		logIn();
		assertEquals("needCreateGesture", app().getSharedPreferences("GestureAction"));
	}
}
