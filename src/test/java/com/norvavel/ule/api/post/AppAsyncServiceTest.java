/*
 * Robolectric test of the two generic services against the local HTTPS stub. A parameter map is
 * sent as a POST form to the city path and as a GET query to the area path. Each reply arrives in
 * Success as a JSONObject. got[0] and got[1] hold those replies or the failure message, and
 * idleUntil runs the loopers until each is set. A last check only builds a query string.
 */
package com.norvavel.ule.api.post;

import static org.junit.Assert.assertEquals;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.BaseAsyncServiceTest;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.postdistribution.AppTestSupport;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The generic services: params from a map go in the POST body (AppAsyncService) or in the query
 * (AppAsyncGetService), and the reply comes back as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAsyncServiceTest {
	@Test
	public void postAndGet() throws Exception {
		AppTestSupport.setUp();
		Object[] got = new Object[2];
		HashMap<String, String> params = new HashMap<>();
		// The stub's reply for this id must list 苏州市 second.
		params.put("provinceId", "32");
		AppAsyncService post = new AppAsyncService("/api/user/getCity.do", "127.0.0.1:18443", BaseAsyncServiceTest.appInfo(),
				BaseAsyncServiceTest.user(), new DeviceInfo(), "", "", "", params);
		post.setAppServiceLinstener(new AppAsyncService.AppServiceLinstener() {
			public void Start(httptaskresult r) {
			}

			public void Success(httptaskresult r, JSONObject json) {
				got[0] = json;
			}

			public void Failure(httptaskresult r) {
				// A failure stores the message, which ends the wait and makes the JSONObject cast
				// below fail the test.
				got[0] = r.Message;
			}
		});
		post.getData();
		AppTestSupport.idleUntil(() -> got[0] != null);
		assertEquals("苏州市", ((JSONObject) got[0]).getJSONArray("cityInfo").getJSONObject(1).getString("cityName"));

		params = new HashMap<>();
		params.put("cityId", "3205");
		AppAsyncGetService get = new AppAsyncGetService("/api/user/getArea.do", "127.0.0.1:18443", BaseAsyncServiceTest.appInfo(),
				BaseAsyncServiceTest.user(), new DeviceInfo(), "", "", "", params);
		get.setAppServiceLinstener(new AppAsyncGetService.AppServiceLinstener() {
			public void Start(httptaskresult r) {
			}

			public void Success(httptaskresult r, JSONObject json) {
				got[1] = json;
			}

			public void Failure(httptaskresult r) {
				got[1] = r.Message;
			}
		});
		get.getData();
		AppTestSupport.idleUntil(() -> got[1] != null);
		assertEquals("虎丘区", ((JSONObject) got[1]).getJSONArray("areaInfo").getJSONObject(0).getString("areaName"));

		// a value keeps its signs in the query
		params = new HashMap<>();
		params.put("signValue", "ab+c/d==");
		// The single parameter gives a leading ? and no &, and + / = are escaped as %2B, %2F and
		// %3D.
		assertEquals("?signValue=ab%2Bc%2Fd%3D%3D", new AppAsyncGetService("/api/user/getArea.do", "127.0.0.1:18443",
				BaseAsyncServiceTest.appInfo(), BaseAsyncServiceTest.user(), new DeviceInfo(), "", "", "", params).initQueryParams());
	}
}
