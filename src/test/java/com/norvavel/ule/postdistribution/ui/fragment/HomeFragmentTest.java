/*
 * Covers the home screen after login: the unfinished and all tabs, paging with pull-up and reload
 * with pull-down, each row's look and links by route status, the side menu, and taking, cropping
 * and uploading the head photo. The helpers reach the ListView inside the pull-to-refresh view in
 * list_frame, read row text by list position, and drag that view with touch events after letting
 * it draw, since paging waits on real gestures.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.ule.liberary.UleTakePic.PicBridgeActivity;
import com.norvavel.ule.liberary.UleTakePic.PictureImgActivity;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.common.RouteOrdersInfo;
import com.norvavel.ule.postdistribution.pullrefresh.ui.PullToRefreshListView;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.view.MyTextView;
import com.zbar.lib.CaptureActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A tall screen, so all rows of a tab are laid out as children and can be counted and read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class HomeFragmentTest {

	/** J09: after login the unfinished tab lists the stub's open routes with the badge; the all tab lists every route. */
	@Test
	public void unfinishedAndAllTabs() {
		setUp();
		HomeActivity home = follow(logIn());
		ListView list = list(home);
		// The stub's courier has two open routes, which the badge below counts too.
		idleUntil(() -> list.getChildCount() == 2);
		assertEquals("编号：2025 0501 0000 0000 50 02", text(list, 0, R.id.tv_number));
		assertEquals("配送中", text(list, 0, R.id.home_tip));
		assertEquals("张江线", text(list, 1, R.id.tv_road_number));
		assertEquals("完成投放：0/3个", text(list, 1, R.id.tv_state_transfer));
		MyTextView badge = home.findViewById(R.id.tv_unfinish_count);
		assertEquals("2", badge.getText());
		assertEquals(View.VISIBLE, badge.getVisibility());

		// The all tab adds the finished route as a fourth row.
		click(home, R.id.tv_finish);
		idleUntil(() -> list.getChildCount() == 4);
		assertEquals("唐镇线", text(list, 3, R.id.tv_road_number));
		assertEquals("已完成", text(list, 3, R.id.home_tip));
	}

	/** J09: the all tab pages by 10 with pull-up, ends with a toast, and pull-down reloads the first page. */
	@Test
	public void allTabPagesAndRefreshes() {
		setUp();
		// the stub's courier 1004, with eleven finished routes
		HomeActivity login = open(323, null);
		// Logs in by hand, not with logIn, because that helper uses MOBILE.
		type(login, R.id.login_phone_cet, "13600136000");
		type(login, R.id.login_pwd_cet, PASSWORD);
		click(login, R.id.btn_login);
		idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		HomeActivity home = follow(login);
		ListView list = list(home);
		idleUntil(() -> home.findViewById(R.id.ll_net).getVisibility() == View.VISIBLE);
		click(home, R.id.tv_finish);
		// The first page holds ten routes.
		idleUntil(() -> list.getCount() == 10);
		assertEquals("北蔡线", text(list, 0, R.id.tv_road_number));

		// Selecting the last row puts the list at its end, so the upward drag below asks for the
		// next page.
		list.setSelection(9);
		pull(home, -600);
		idleUntil(() -> list.getCount() == 11);
		// The eleventh route may be off screen, so it is read from the adapter, not from a child
		// view.
		assertEquals("曹路线", ((RouteOrdersInfo) list.getItemAtPosition(10)).riName);
		list.setSelection(10);
		pull(home, -600);
		// The third page is empty: the toast comes and the count stays at 11.
		idleUntil(() -> "已经没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(11, list.getCount());

		list.setSelection(0);
		// Pulling down from the top reloads only the first page, so the count drops back to 10.
		pull(home, 600);
		idleUntil(() -> list.getCount() == 10);
	}

	/** A row's tip colour and info block by status, and where its parts lead: 200 to pickup, 300 to the station's goods, stations, map. */
	@Test
	public void rowsByStatus() {
		setUp();
		HomeActivity home = follow(logIn());
		ListView list = list(home);
		click(home, R.id.tv_finish);
		idleUntil(() -> list.getChildCount() == 4);
		// Expected per row: backgrounds red, blue, green, green, with the info block shown only on
		// the first two rows.
		int[] tips = { R.drawable.home_tip_red, R.drawable.home_tip_blue, R.drawable.home_tip_green, R.drawable.home_tip_green };
		int[] info = { View.VISIBLE, View.VISIBLE, View.GONE, View.GONE };
		for (int i = 0; i < 4; i++) {
			assertEquals(tips[i], shadowOf(list.getChildAt(i).findViewById(R.id.home_tip).getBackground()).getCreatedFromResId());
			assertEquals(info[i], list.getChildAt(i).findViewById(R.id.rl_info).getVisibility());
		}
		list.getChildAt(0).findViewById(R.id.rl_info).performClick();
		ShadowActivity.IntentForResult pickup = shadowOf(home).getNextStartedActivityForResult();
		Bundle b = pickup.intent.getBundleExtra("comfirmgoods_intent");
		assertEquals(324, pickup.intent.getIntExtra("fragment_code", -1));
		// Home starts pickup for result with request code 18, the same request
		// ComfirmGoodsFragmentTest answers.
		assertEquals(18, pickup.requestCode);
		// Route id, status and name joined, e.g. 5001, 200 and the line's name.
		assertEquals("5001/200/张江线", b.get("comfirmgoods_data") + "/" + b.get("comfirmgoods_data_status") + "/" + b.get("route_order_name"));

		list.getChildAt(1).findViewById(R.id.rl_info).performClick();
		ShadowActivity.IntentForResult station = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(276, station.intent.getIntExtra("fragment_code", -1));
		// The station screen gets the row's presentStationOrderId.
		assertEquals(((RouteOrdersInfo) list.getItemAtPosition(1)).presentStationOrderId,
				station.intent.getBundleExtra("onestationorderskuinfc_intent").get("onestationorderskuinfc_data"));

		list.getChildAt(2).findViewById(R.id.bt_watch_message).performClick();
		ShadowActivity.IntentForResult line = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(277, line.intent.getIntExtra("fragment_code", -1));
		assertEquals("5003", line.intent.getBundleExtra("onerouteorderstationinfo_intent").get("onerouteorderstationinfo_data"));
		// The map is opened without asking for a result.
		list.getChildAt(3).findViewById(R.id.ll_baidumap).performClick();
		assertEquals(344, shadowOf(home).getNextStartedActivity().getIntExtra("fragment_code", -1));
	}

	/** J10, J20: work status off and on again, the menu's links, and the scan button. */
	@Test
	public void sideMenu() {
		setUp();
		HomeActivity home = follow(logIn());
		View sw = home.findViewById(R.id.iv_switch);
		// tapped before the status has come: it is asked again
		sw.performClick();
		idleUntil(() -> drawable(sw) == R.drawable.work);
		sw.performClick();
		idleUntil(() -> drawable(sw) == R.drawable.breakbreak);
		sw.performClick();
		idleUntil(() -> drawable(sw) == R.drawable.work);

		int[][] links = { { R.id.lin_history, 279 }, { R.id.lin_rule, 516 }, { R.id.lin_setting, 275 }, { R.id.lin_gesture, 665 } };
		for (int[] l : links) {
			click(home, l[0]);
			assertEquals(l[1], shadowOf(home).getNextStartedActivity().getIntExtra("fragment_code", -1));
		}
		// With a gesture password stored, the same link opens 514 instead of 665.
		app().setSharedPreferences("gesturePassword", "0124");
		click(home, R.id.lin_gesture);
		assertEquals(514, shadowOf(home).getNextStartedActivity().getIntExtra("fragment_code", -1));

		click(home, R.id.header_right_custom_layout);
		assertEquals(CaptureActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	/** J10 through J29: the menu's photo is taken, cropped to the frame, compressed, uploaded and set as the head picture. */
	@Test
	public void headPhoto() throws Exception {
		setUp();
		HomeActivity home = follow(logIn());
		click(home, R.id.lin_headIcon);
		// The dialog's picture button starts PicBridgeActivity, built here from the intent home
		// started.
		ShadowDialog.getLatestDialog().findViewById(R.id.editDialog_picture_BN).performClick();
		PicBridgeActivity bridge = Robolectric.buildActivity(PicBridgeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult camera = shadowOf(bridge).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A 1600x1200 blue JPEG written to the camera's output path, as a camera app would.
		Bitmap photo = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// With RESULT_OK the bridge starts the crop screen.
		shadowOf(bridge).receiveResult(camera.intent, Activity.RESULT_OK, null);
		PictureImgActivity crop = Robolectric.buildActivity(PictureImgActivity.class, shadowOf(bridge).getNextStartedActivity()).setup().windowFocusChanged(true).get();
		View submit = crop.findViewById(R.id.utp_pictureAcitivity_submit_BN);
		// A real down and up 50 ms apart, 5 px inside the submit button's top-left corner.
		int[] at = new int[2];
		submit.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		idleUntil(crop::isFinishing);
		idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
		// logIn waits for postUser to be set, so clearing it makes the wait cover a fresh server
		// answer with the new headPic.
		app().postUser = null;
		logIn();
		String url = app().postUser.mDsInfo.headPic;
		byte[] jpeg;
		try (InputStream in = new URL(url).openStream()) {
			jpeg = in.readAllBytes();
		}
		Bitmap head = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// the frame HomeFragment sets (screen width at 320:225), within the size limit, the photo inside
		assertEquals("320x225", head.getWidth() + "x" + head.getHeight());
		// 30 * 1024 = 30720 bytes at most.
		assertTrue(jpeg.length <= 30 * 1024);
		// (160, 112) is the middle of 320x225; the colour bounds leave room for JPEG loss.
		int middle = head.getPixel(160, 112);
		assertTrue(Color.blue(middle) > 240 && Color.red(middle) < 16);
	}

	static ListView list(Activity a) {
		FrameLayout frame = a.findViewById(R.id.list_frame);
		// The pull-to-refresh view is list_frame's first child; the inner ListView is what the
		// tests read.
		return ((PullToRefreshListView) frame.getChildAt(0)).getRefreshableView();
	}

	static String text(ListView list, int row, int id) {
		// getChildAt counts from the first visible row, e.g. row 10 with row 8 first visible is
		// child 2; an off-screen row has no child.
		return ((TextView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id)).getText().toString();
	}

	static int drawable(View image) {
		// The resource id the image's drawable was made from.
		return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
	}

	/** Drags the list by dy pixels (down > 0) and lets go, after the frames a device would draw meanwhile. */
	static void pull(Activity a, int dy) {
		View v = ((FrameLayout) a.findViewById(R.id.list_frame)).getChildAt(0);
		Canvas frame = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
		// Twenty 20 ms steps of looper time, 400 ms, each followed by a draw, before the touch
		// starts.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			((View) v.getParent()).draw(frame);
		}
		long t = SystemClock.uptimeMillis();
		// A downward drag starts 10 px from the top, an upward one 10 px from the bottom.
		float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves of a tenth of dy each, e.g. dy -600 moves up 60 px every 10 ms; the up at
			// 120 ms lands at the full dy.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
	}
}
