package com.norvavel.ule.postdistribution.location;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.norvavel.ule.postdistribution.location.db.obj.Location_Data;
import com.norvavel.ule.postdistribution.location.service.SaveCoordinatesServvice;

import java.lang.reflect.Field;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22: the courier's fixes saved each minute, uploaded every ten minutes, event points. */
@RunWith(RobolectricTestRunner.class)
public class LocationMapManagerTest {

	@Test
	public void fixesAreSavedEachMinuteAndUploadedEveryTenMinutes() throws Exception {
		start(31.2304, 121.4737);
		follow(logIn());
		runServices(SaveCoordinatesServvice.class);
		tick(TimerLocation.getInstance());
		idleUntil(() -> rows().size() == 1);
		assertEquals("121.4737", rows().get(0).longitude);
		assertEquals("31.2304", rows().get(0).latitude);

		tick(TimerUtils.getInstance());
		idleUntil(() -> rows().isEmpty());
		JSONObject sent = coordinates("list");
		assertEquals("121.4737", sent.getString("longitude"));
		assertEquals("31.2304", sent.getString("latitude"));
	}

	@Test
	public void eventPointsAndRefusedUploads() throws Exception {
		start(0, 0);
		follow(logIn());
		runServices(SaveCoordinatesServvice.class);
		// a fix at 0,0 is no fix: nothing is saved
		tick(TimerLocation.getInstance());
		idleFor(300);
		assertTrue(rows().isEmpty());

		// pickup sends one point at once, from the next usable fix
		fix(30.5, 114.3);
		LocationMapManager.getInstance().saveLocationData("1", "5001", "");
		runServices(SaveCoordinatesServvice.class);
		idleUntil(() -> coordinates("point") != null);
		JSONObject point = coordinates("point");
		assertEquals("1 5001 114.3 30.5", point.getString("type") + " " + point.getString("rdoId") + " "
				+ point.getString("longitude") + " " + point.getString("latitude"));

		// an upload the server refuses (session gone) keeps the newest 20 rows
		for (int i = 0; i < 25; i++) {
			LocationMapManager.mainDatabaseHelper.insert(new Location_Data("114.3", "30.5", "", null));
		}
		app().user.userToken = "expired";
		tick(TimerUtils.getInstance());
		idleUntil(() -> rows().size() == 20);
	}

	/** The device's last known position, and what the location stand-in reports. */
	static void start(double lat, double lng) {
		setUp();
		fix(lat, lng);
	}

	static void fix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
	}

	/** Runs the task of one of the app's timers now, as its java.util.Timer does when its period is up. */
	static void tick(Object timer) throws Exception {
		Field f = timer.getClass().getDeclaredField("mTimerTask");
		f.setAccessible(true);
		for (long end = System.currentTimeMillis() + 5000; f.get(timer) == null && System.currentTimeMillis() < end; ) {
			Thread.sleep(20);
		}
		((TimerTask) f.get(timer)).run();
	}

	static List<Location_Data> rows() {
		return LocationMapManager.mainDatabaseHelper.readAll("YPS_LOCATION_DATA", Location_Data.class);
	}

	/** The last coordinate row of this kind the stub has kept, or null. */
	static JSONObject coordinates(String kind) {
		try {
			JSONArray all = new JSONArray(stub("/stub/state?what=coordinates"));
			for (int i = all.length() - 1; i >= 0; i--) {
				if (kind.equals(all.getJSONObject(i).getString("kind"))) {
					return all.getJSONObject(i);
				}
			}
			return null;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
