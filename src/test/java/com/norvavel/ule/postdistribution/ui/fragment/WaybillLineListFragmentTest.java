/*
 * Robolectric tests of a route's station list (fragment code 277): opening it from home, calling a
 * station, asking for navigation, dragging stations into a new order then committing or cancelling
 * it, and the status colours and where taps lead. route builds the launch intent, names reads the
 * station names in visible order, and drag feeds the RecyclerView a finger's touch events step by
 * step. An @After step drains the main looper and takes pooled velocity trackers out so later
 * tests are not disturbed.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static com.norvavel.ule.postdistribution.ui.fragment.HomeFragmentTest.list;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * On the h1200dp screen all three station rows are children of the RecyclerView at once, which the
 * child-count waits below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class WaybillLineListFragmentTest {

	/**
	 * What outlives a test under Robolectric and stalls later tests' gestures and animations: the
	 * scene transitions still running (the device's frames would end them) and the velocity trackers
	 * the drag put back in the shared pool (they come out giving wrong speeds); take those out.
	 */
	@After
	public void leaveNothingRunning() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Each obtain takes one tracker out of the pool, and these are never recycled back.
		VelocityTracker.obtain();
		VelocityTracker.obtain();
	}

	/** J11: a route's stations open from home; a station is called and navigation is asked for. */
	@Test
	public void stationsCallAndNavigate() {
		setUp();
		HomeActivity home = follow(logIn());
		ListView routes = list(home);
		// Home lists two routes; the second one's watch button opens the 张江线 route with three
		// stations.
		idleUntil(() -> routes.getChildCount() == 2);
		routes.getChildAt(1).findViewById(R.id.bt_watch_message).performClick();
		HomeActivity line = follow(home);
		RecyclerView rv = line.findViewById(R.id.lv_waybillList);
		idleUntil(() -> rv.getChildCount() == 3);
		assertEquals("张江线", line.getHeader().getTitleview().getText().toString());
		assertEquals("浦东配送中心", ((TextView) line.findViewById(R.id.tv_waybill_name)).getText().toString());
		assertEquals("待取货", ((TextView) line.findViewById(R.id.tv_state)).getText().toString());
		assertEquals("张江便民超市,高科西路邮乐店,龙东大道村邮站", names(rv));

		// Station 1 has a phone number. Calling asks for confirmation, then starts ACTION_CALL
		// with a tel: URI.
		rv.getChildAt(1).findViewById(R.id.iv_phone).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rl_confirmcall).performClick();
		Intent call = shadowOf(line).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13611110002", call.getDataString());

		// No map app is registered yet, so confirming navigation only shows a toast.
		rv.getChildAt(0).findViewById(R.id.iv_location).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
		assertEquals("请安装百度或者高德地图", ShadowToast.getTextOfLatestToast());
	}

	/** J12: stations dragged into a new order and committed come back from the server in that order. */
	@Test
	public void reorderCommitted() {
		setUp();
		logIn();
		HomeActivity line = open(277, route("5001"));
		RecyclerView rv = line.findViewById(R.id.lv_waybillList);
		idleUntil(() -> rv.getChildCount() == 3);
		click(line, R.id.btn_sortedit);
		// Dragging row 0 onto row 2 moves the first station to the end and shifts the other two
		// up.
		drag(rv, 0, 2);
		assertEquals("高科西路邮乐店,龙东大道村邮站,张江便民超市", names(rv));
		click(line, R.id.btn_sort_commit);
		// After the commit finishes the edit button is back. Reopening the route then shows the
		// order the server stored.
		idleUntil(() -> line.findViewById(R.id.btn_sortedit) != null);

		HomeActivity again = open(277, route("5001"));
		RecyclerView rv2 = again.findViewById(R.id.lv_waybillList);
		idleUntil(() -> rv2.getChildCount() == 3);
		assertEquals("高科西路邮乐店,龙东大道村邮站,张江便民超市", names(rv2));
	}

	/** A station without a phone, navigation by whichever map app is there, and cancel putting the dragged order back. */
	@Test
	public void noPhoneMapAppsAndCancel() {
		setUp();
		logIn();
		HomeActivity line = open(277, route("5001"));
		RecyclerView rv = line.findViewById(R.id.lv_waybillList);
		idleUntil(() -> rv.getChildCount() == 3);
		rv.getChildAt(2).findViewById(R.id.iv_phone).performClick();
		assertEquals("亲，该站点暂未设置联系电话！", ShadowToast.getTextOfLatestToast());
		// Each pair is a map package and the URI scheme its fake activity accepts. After the first
		// pass only the first app is present and is chosen. After the second both are present, and
		// com.baidu.BaiduMap is the one started.
		String[][] apps = { { "com.autonavi.minimap", "androidamap" }, { "com.baidu.BaiduMap", "baidumap" } };
		for (String[] app : apps) {
			ComponentName c = new ComponentName(app[0], app[0] + ".Nav");
			IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
			f.addCategory(Intent.CATEGORY_DEFAULT);
			f.addDataScheme(app[1]);
			shadowOf(context().getPackageManager()).addActivityIfNotPresent(c);
			shadowOf(context().getPackageManager()).addIntentFilterForActivity(c, f);
			rv.getChildAt(0).findViewById(R.id.iv_location).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
			assertEquals(app[0], shadowOf(line).getNextStartedActivity().getPackage());
		}

		click(line, R.id.btn_sortedit);
		drag(rv, 0, 2);
		assertEquals("高科西路邮乐店,龙东大道村邮站,张江便民超市", names(rv));
		// Cancel puts back the order from before the drag and returns to the edit button.
		click(line, R.id.btn_sort_cancel);
		idleFor(100);
		assertEquals("张江便民超市,高科西路邮乐店,龙东大道村邮站", names(rv));
		assertNotNull(line.findViewById(R.id.btn_sortedit));
	}

	/** Station status colours, and where a row and the pickup header lead. */
	@Test
	public void statusColoursAndRouting() {
		setUp();
		logIn();
		HomeActivity line = open(277, route("5002"));
		RecyclerView rv = line.findViewById(R.id.lv_waybillList);
		idleUntil(() -> rv.getChildCount() == 3);
		// On route 5002 row 0 is signed, shown as 0xFF23D178. Row 2 and the header state are shown
		// as 0xFF0EBFFA.
		TextView done = rv.getChildAt(0).findViewById(R.id.tv_state), delivering = rv.getChildAt(2).findViewById(R.id.tv_state);
		assertEquals("已签收", done.getText().toString());
		assertEquals(0xFF23D178, done.getCurrentTextColor());
		assertEquals(0xFF0EBFFA, delivering.getCurrentTextColor());
		assertEquals(0xFF0EBFFA, ((TextView) line.findViewById(R.id.tv_state)).getCurrentTextColor());

		// A row opens its station's goods (276) with request code 0 and that station's id. The
		// header state opens the pickup screen (324) with request code 18 and the route id.
		rv.getChildAt(2).performClick();
		ShadowActivity.IntentForResult station = shadowOf(line).getNextStartedActivityForResult();
		assertEquals(276, station.intent.getIntExtra("fragment_code", -1));
		assertEquals(0, station.requestCode);
		assertEquals("7103", station.intent.getBundleExtra("onestationorderskuinfc_intent").get("onestationorderskuinfc_data"));
		click(line, R.id.tv_state);
		ShadowActivity.IntentForResult pickup = shadowOf(line).getNextStartedActivityForResult();
		assertEquals(324, pickup.intent.getIntExtra("fragment_code", -1));
		assertEquals(18, pickup.requestCode);
		assertEquals("5002", pickup.intent.getBundleExtra("comfirmgoods_intent").get("comfirmgoods_data"));
	}

	/**
	 * Both keys are the ones the station list reads from its bundle. The route name is always 张江线,
	 * even for 5002.
	 */
	static Intent route(String id) {
		Bundle b = new Bundle();
		b.putSerializable("onerouteorderstationinfo_data", id);
		b.putSerializable("route_order_name", "张江线");
		return new Intent().putExtra("onerouteorderstationinfo_intent", b);
	}

	static String names(RecyclerView rv) {
		// Joins the tv_name texts of the visible children with commas and no spaces. With no
		// children it returns "".
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < rv.getChildCount(); i++) {
			s.append(i > 0 ? "," : "").append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText());
		}
		return s.toString();
	}

	/** Presses on row from and drags it down over row to, as a finger would, then lets go. */
	static void drag(RecyclerView rv, int from, int to) {
		// Lets 100 ms of looper time pass before the rows' positions are read.
		idleFor(100);
		View a = rv.getChildAt(from), b = rv.getChildAt(to);
		// Presses at the horizontal centre and vertical middle of row from, and ends 2 px above
		// the bottom of row to. For example, with 100 px rows, 0 to 2 runs from y 50 to 298.
		float x = a.getWidth() / 2f, y = (a.getTop() + a.getBottom()) / 2f, end = b.getBottom() - 2;
		long t = SystemClock.uptimeMillis();
		rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moves go in 10 px steps, idling the main looper after each so the list can react before
		// the next one.
		for (float dy = y; dy < end; dy += 10) {
			rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, dy, 0));
			shadowOf(Looper.getMainLooper()).idle();
		}
		rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
