/*
 * Robolectric tests of the request services against a local HTTPS stub. Each test calls
 * AppTestSupport.setUp, builds a service with the shared app and user fixtures, and records the
 * listener callbacks in small arrays. idleUntil then runs the loopers until a callback has fired.
 * The first test checks the parsed models and the timing rows in the log database. The second
 * counts retries against an unreachable port. The last only builds query and form strings.
 */
package com.norvavel.ule.api.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexFeatureInfo;
import com.norvavel.ule.common.base.domain.ProvinceListViewModle;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.LogDatabaseHelper;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.postdistribution.AppTestSupport;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's services as a caller builds them: the province list by POST and a CDN section by
 * GET from the stub over HTTPS, each request's timing in the log database, and the retry path.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAsyncServiceTest {
	/**
	 * Address the stub is expected to listen on; the tests here and in AppAsyncServiceTest point
	 * their services at it.
	 */
	static final String HOST = "127.0.0.1:18443";

	/**
	 * Shared with AppAsyncServiceTest; only the app key is set.
	 */
	public static AppInfo appInfo() {
		AppInfo app = new AppInfo();
		app.Appkey = "yps_test";
		return app;
	}

	public static UserInfo user() {
		UserInfo user = new UserInfo();
		user.userID = "1";
		user.userToken = "token";
		return user;
	}

	@Test
	public void servicesHandTheirModels() throws Exception {
		AppTestSupport.setUp();
		// Slot 0 holds the province result and slot 1 the CDN result. Failure stores the message
		// string, which ends the wait and makes the cast below fail the test.
		Object[] got = new Object[2];
		AsyncGetProvinceService province = new AsyncGetProvinceService(HOST, appInfo(), user(), new DeviceInfo(), "", "", "");
		province.setGetProvinceServiceLinstener(new AsyncGetProvinceService.GetProvinceServiceLinstener() {
			public void Start(httptaskresult r) {
			}

			public void Success(httptaskresult r, ProvinceListViewModle m) {
				got[0] = m;
			}

			public void Failure(httptaskresult r) {
				got[0] = r.Message;
			}
		});
		province.getData();
		AppTestSupport.idleUntil(() -> got[0] != null);
		ProvinceListViewModle provinces = (ProvinceListViewModle) got[0];
		assertEquals("0000", provinces.returnCode);
		// Index 1 is the second entry of the stub's province list.
		assertEquals("江苏省", provinces.provinceInfo.get(1).provinceName);

		AsyncCDNIndexFeaturedGetService cdn = new AsyncCDNIndexFeaturedGetService(HOST, appInfo(), user(), new DeviceInfo(), "", "", "",
				"yps_android_update");
		cdn.setIndexFeaturedGetServiceLinstener(new AsyncCDNIndexFeaturedGetService.IndexFeaturedGetServiceLinstener() {
			public void Start(httptaskresult r) {
			}

			public void Success(httptaskresult r, IndexFeatureInfo m) {
				got[1] = m;
			}

			public void Failure(httptaskresult r) {
				got[1] = r.Message;
			}
		});
		cdn.getData();
		AppTestSupport.idleUntil(() -> got[1] != null);
		IndexFeatureInfo sections = (IndexFeatureInfo) got[1];
		assertEquals(2, sections.indexInfo.size());
		assertEquals("8802", sections.indexInfo.get(1).attribute3);
		assertTrue(sections.indexInfo.get(1).attribute5.endsWith("/files/yps.apk"));

		// each request's timing lands in the log database under its path
		List<String> paths = Arrays.asList("/api/user/getProvince.do", "/mobilead/recommond/indexFeaturedGet.do");
		// Timing rows may land after the replies, so this polls. It collects the action of each
		// row whose appName is API耗时 and whose duration is all digits, until both paths appear.
		AppTestSupport.idleUntil(() -> {
			Set<String> timed = new HashSet<>();
			for (MBLogAction a : UleMobileLog.mainDatabaseHelper.readAll(LogDatabaseHelper.TABLE_MB_LOG_ACTION, MBLogAction.class)) {
				if ("API耗时".equals(a.appName) && a.duration.matches("\\d+")) {
					timed.add(a.action);
				}
			}
			return timed.containsAll(paths);
		});
	}

	@Test
	public void retriesThenFails() throws Exception {
		AppTestSupport.setUp();
		// calls[0] counts Start and calls[1] counts Failure.
		int[] calls = new int[2];
		// nothing listens on port 1
		AsyncGetProvinceService province = new AsyncGetProvinceService("127.0.0.1:1", appInfo(), user(), new DeviceInfo(), "", "", "");
		// Two retries 100 ms apart: the first attempt plus two retries gives three Starts,
		// followed by one Failure.
		province.setRetryAble(true, 2, 100);
		province.setGetProvinceServiceLinstener(new AsyncGetProvinceService.GetProvinceServiceLinstener() {
			public void Start(httptaskresult r) {
				calls[0]++;
			}

			public void Success(httptaskresult r, ProvinceListViewModle m) {
			}

			public void Failure(httptaskresult r) {
				calls[1]++;
			}
		});
		province.getData();
		AppTestSupport.idleUntil(() -> calls[1] > 0);
		// Runs the looper 300 ms longer, so any late extra attempt would still be counted.
		AppTestSupport.idleFor(300);
		assertEquals(3, calls[0]);
		assertEquals(1, calls[1]);

		// a message update waits for its retry on the handler, not by holding the main thread
		int[] update = new int[2];
		AsyncUleUpdateMsgService msg = new AsyncUleUpdateMsgService("127.0.0.1:1", appInfo(), user(), new DeviceInfo(), "", "", "", "m1", "1", "1", "0");
		// The 10-second delay keeps the retry pending as a TASK_RETY_MSG on the service's handler.
		msg.setRetryAble(true, 1, 10000);
		msg.setUpdateMsgServiceLinstener(new AsyncUleUpdateMsgService.UpdateMsgServiceLinstener() {
			public void Start(httptaskresult r) {
				update[0]++;
			}

			public void Success(httptaskresult r, ResultViewModle m) {
			}

			public void Failure(httptaskresult r) {
				update[1]++;
			}
		});
		msg.getData();
		AppTestSupport.idleUntil(() -> msg.getHttpTaskHandler().hasMessages(BaseAsyncService.TASK_RETY_MSG));
		// Only the first attempt has started while the retry waits.
		assertEquals(1, update[0]);
		// Advancing the main looper's clock by 10 seconds releases the retry, which brings the
		// second Start and then the Failure.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
		AppTestSupport.idleUntil(() -> update[1] > 0);
		assertEquals(2, update[0]);
	}

	/**
	 * Neither setUp nor the server is needed here: each service only builds its strings.
	 */
	@Test
	public void requestsCarryTheValuesTheyAreGiven() {
		// paging, flag and location go in the CDN queries
		assertEquals("?sectionKeys=a&type=b&startIndex=0&pageSize=10",
				new AsyncCDNFeaturedGetService(HOST, appInfo(), user(), new DeviceInfo(), "", "", "", "a", "b", "0", "10").initQueryParams());
		// The last four arguments map in order to sectionKeys, flag, lat and lon.
		assertEquals("?sectionKeys=a&flag=1&lat=31.3&lon=120.6",
				new AsyncCDNIndexFeaturedGetService(HOST, appInfo(), user(), new DeviceInfo(), "", "", "", "a", "1", "31.3", "120.6").initQueryParams());
		// a pay password and a token keep their signs in the form
		assertTrue(new AsyncPayByPostCardService(HOST, appInfo(), user(), new DeviceInfo(), "", "", "", "1", "o1", "9.90", "s1", "c1", "1234", "id1",
				"a&b=c").initPostParams().contains("&payPwd=a%26b%3Dc&"));
		// URL encoding turns + into %2B, / into %2F and = into %3D, so ab+c/d== becomes
		// ab%2Bc%2Fd%3D%3D. In the same way, a&b=c above became a%26b%3Dc.
		assertTrue(new AsyncShoppingGetWeChatResult(HOST, appInfo(), user(), new DeviceInfo(), "", "", "", "p1", "ab+c/d==", "wx1")
				.initPostParams().contains("&user_token=ab%2Bc%2Fd%3D%3D&"));
	}
}
