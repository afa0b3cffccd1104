/*
 * Exercises the pickup confirmation screen (fragment code 324), once reached from home's route
 * list and once opened directly with a route id. Confirming goes through a dialog; on success the
 * screen finishes and home, handed the result, shows the route as delivering, while a refusal
 * leaves the screen open with the server's toast.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static com.norvavel.ule.postdistribution.ui.fragment.HomeFragmentTest.list;
import static com.norvavel.ule.postdistribution.ui.fragment.HomeFragmentTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The tall screen lets every row lay out as a child, since rows are counted and read through
 * getChildCount and getChildAt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ComfirmGoodsFragmentTest {

	/** J13: a route to pick up opens from home with its goods by station; confirming picks it up and home's row turns to delivering. */
	@Test
	public void pickupFromHome() {
		setUp();
		HomeActivity home = follow(logIn());
		ListView routes = list(home);
		idleUntil(() -> routes.getChildCount() == 2);
		routes.getChildAt(1).findViewById(R.id.rl_info).performClick();
		// Peeked, not taken, so follow can still take it; the intent is kept to hand home its
		// result later.
		Intent started = shadowOf(home).peekNextStartedActivityForResult().intent;
		HomeActivity goods = follow(home);
		ListView stations = goods.findViewById(R.id.lv_comfirm_goods);
		// Waiting for the adapter first keeps a count taken before any data from passing.
		idleUntil(() -> stations.getAdapter() != null && stations.getChildCount() == 3);
		assertEquals("张江线", goods.getHeader().getTitleview().getText().toString());
		assertEquals("V3101150001张江便民超市", text(stations, 0, R.id.tv_stationName));
		assertEquals("共5件", text(stations, 0, R.id.tv_totalSkus));
		// The third station's nested sku list; its first row is built straight from that list's
		// adapter.
		ListView skus = stations.getChildAt(2).findViewById(R.id.lv_item_detail);
		assertEquals("鲁花花生油 5L", ((TextView) skus.getAdapter().getView(0, null, skus).findViewById(R.id.goods_details_name)).getText());

		click(goods, R.id.btn_confirm_goods);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否确认取货", ((TextView) ask.findViewById(R.id.tv_dialog_title)).getText());
		ask.findViewById(R.id.ll_confirm).performClick();
		idleUntil(goods::isFinishing);
		// Home receives the result of the request it started, as the system delivers it once the
		// goods screen finishes; the wait below then sees row 1 change.
		shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, null);
		idleUntil(() -> "配送中".equals(text(routes, 1, R.id.home_tip)));
		assertEquals("编号：2025 0501 0000 0000 50 01", text(routes, 1, R.id.tv_number));
	}

	/** The confirm dialog's way back, the goods list and abnormal link by specialType, and a pickup the server refuses. */
	@Test
	public void cancelSpecialTypeAndRefusal() {
		setUp();
		logIn();
		Bundle b = new Bundle();
		// Extras laid out as home sends them, under comfirmgoods_intent, but with no status.
		b.putSerializable("comfirmgoods_data", "5003");
		b.putSerializable("route_order_name", "川沙线");
		HomeActivity goods = open(324, new Intent().putExtra("comfirmgoods_intent", b));
		ListView stations = goods.findViewById(R.id.lv_comfirm_goods);
		idleUntil(() -> stations.getAdapter() != null && stations.getChildCount() == 2);
		assertEquals(View.VISIBLE, goods.findViewById(R.id.rl_comfirm_goods).getVisibility());
		assertEquals(View.GONE, goods.findViewById(R.id.tv_comfirm_question).getVisibility());

		click(goods, R.id.btn_confirm_goods);
		// The exit choice only shows a toast and sends nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_exit).performClick();
		assertEquals("取消取货", ShadowToast.getTextOfLatestToast());
		click(goods, R.id.btn_confirm_goods);
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_confirm).performClick();
		// The stub refuses pickup of route 5003, and the screen stays open.
		idleUntil(() -> "该路单不是待取货状态".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(goods.isFinishing());
	}
}
