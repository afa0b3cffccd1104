/*
 * Robolectric tests of the route map screen that read its BaiduMap back as text and compare it
 * with the stub's stations. The markers helper turns each marker into its icon resource name,
 * position and optional "name" extra, while polylines and the map centre are checked directly.
 * routeOfAHomeRow reaches the screen from the home page after the usual login. fewerThanTwoPoints
 * logs in courier 1003, sets the app's mapViewLatLng, then opens screen 344 directly through
 * openRoute with a route id. Each test must call setUp before anything else, because both helpers
 * read the app's shared state.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A route on the map (344): getUdeByRdoId's points as markers and a driving route. */
@RunWith(RobolectricTestRunner.class)
public class WaybillRouteMapFragmentTest {

	/**
	 * The screen must already be inflated, or findViewById returns null and the cast fails.
	 */
	static BaiduMap map(HomeActivity a) {
		return ((MapView) a.findViewById(R.id.map)).getMap();
	}

	/** The markers as the user sees them: icon, place and the station's name if it has one. */
	static String markers(BaiduMap map) {
		StringBuilder b = new StringBuilder();
		// Markers are listed in the order the map returns them, so the expected strings also fix
		// the order in which the screen adds them.
		for (Marker m : map.getMarkers()) {
			b.append(context().getResources().getResourceEntryName(m.getIcon().getResourceId())).append(' ')
					.append(m.getPosition().latitude).append(',').append(m.getPosition().longitude);
			// A marker with no extra, or no "name" in it, shows only icon and position, e.g. "ahu
			// 31.2488,121.5862|".
			if (m.getExtraInfo() != null && m.getExtraInfo().getString("name") != null) {
				b.append(' ').append(m.getExtraInfo().getString("name"));
			}
			// Every marker, the last one included, ends with '|', so an empty map gives "".
			b.append('|');
		}
		return b.toString();
	}

	@Test
	public void routeOfAHomeRow() {
		setUp();
		HomeActivity home = follow(logIn());
		idleUntil(() -> home.findViewById(R.id.ll_baidumap) != null);
		click(home, R.id.ll_baidumap);
		HomeActivity screen = follow(home);
		BaiduMap map = map(screen);
		// Waits for the polyline rather than the markers, since the route line is the last thing
		// drawn.
		idleUntil(() -> !map.getPolylines().isEmpty());
		assertEquals("金桥线", ((TextView) screen.findViewById(R.id.header_title)).getText().toString());
		// start, end, the station between, then the route's own arrow
		assertEquals("icon_start 31.2488,121.5862 金桥路便利店|icon_end 31.2581,121.5915 新金桥路村邮站|"
				+ "way_img 31.2533,121.579 云山路邮乐店|ahu 31.2488,121.5862|", markers(map));
		// The line runs start, middle station, end, whereas the markers list the end before the
		// station between.
		assertEquals("[latitude: 31.2488, longitude: 121.5862, latitude: 31.2533, longitude: 121.579, "
				+ "latitude: 31.2581, longitude: 121.5915]", map.getPolylines().get(0).getPoints().toString());
		// With two or more points the warning strip stays hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_toast).getVisibility());
	}

	static HomeActivity openRoute(String routeDoId) {
		Bundle b = new Bundle();
		// Both values travel in a Bundle nested under the intent extra
		// "onerouteorderstationinfo_intent".
		b.putSerializable("onerouteorderstationinfo_data", routeDoId);
		b.putSerializable("route_order_name", "线路");
		HomeActivity a = open(344, new Intent().putExtra("onerouteorderstationinfo_intent", b));
		idleUntil(() -> !map(a).getMarkers().isEmpty());
		// After the first marker appears, the main looper runs 1.5 s more, so work the screen
		// posts later happens before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		return a;
	}

	@Test
	public void fewerThanTwoPoints() {
		setUp();
		// courier 1003: route 5901 has one station, 5902 none
		HomeActivity login = open(323, null);
		type(login, R.id.login_phone_cet, "13700137000");
		type(login, R.id.login_pwd_cet, PASSWORD);
		click(login, R.id.btn_login);
		// A non-empty token shows the login has finished.
		idleUntil(() -> app().user.userToken != null && !app().user.userToken.isEmpty());
		// This position is what the screen falls back to when a route has no points.
		app().mapViewLatLng.setLatitude(31.23);
		app().mapViewLatLng.setLongitude(121.55);

		// one point: a pin there, no route
		HomeActivity one = openRoute("5901");
		assertEquals("掌柜位置信息不全", ShadowToast.getTextOfLatestToast());
		// A single station gives only a red_loaction pin and no route, and the map centres on that
		// pin.
		assertEquals("red_loaction 31.2412,121.7275|", markers(map(one)));
		assertTrue(map(one).getPolylines().isEmpty());
		assertEquals("latitude: 31.2412, longitude: 121.7275", map(one).getMapStatus().target.toString());
		assertEquals(View.GONE, one.findViewById(R.id.iv_location).getVisibility());

		// no point: the courier's place, which iv_location centres on again after a move
		ShadowToast.reset();
		HomeActivity none = openRoute("5902");
		assertEquals("掌柜位置信息不全", ShadowToast.getTextOfLatestToast());
		// With no stations, an arrow marks the courier's stored position.
		assertEquals("arrow 31.23,121.55|", markers(map(none)));
		assertEquals(View.VISIBLE, none.findViewById(R.id.iv_location).getVisibility());
		// Only the latitude changes, so after the click the arrow and the centre differ from
		// before in latitude alone.
		app().mapViewLatLng.setLatitude(31.24);
		click(none, R.id.iv_location);
		assertEquals("arrow 31.24,121.55|", markers(map(none)));
		assertEquals("latitude: 31.24, longitude: 121.55", map(none).getMapStatus().target.toString());
	}
}
