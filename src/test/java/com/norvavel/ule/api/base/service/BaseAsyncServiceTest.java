package com.norvavel.ule.api.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.AreaListViewModle;
import com.norvavel.ule.common.base.domain.CityListViewModle;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.IndexFeatureInfo;
import com.norvavel.ule.common.base.domain.ProvinceListViewModle;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.LogDatabaseHelper;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.postdistribution.AppTestSupport;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's services as a caller builds them: the region chain (province, city, area) by POST
 * and a CDN section by GET from the stub over HTTPS, each request's timing in the log database,
 * and the retry path.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAsyncServiceTest {
	static final String HOST = "127.0.0.1:18443";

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
		Object[] got = new Object[4];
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
		assertEquals("江苏省", provinces.provinceInfo.get(1).provinceName);

		AsyncShoppingGetCityService city = new AsyncShoppingGetCityService(HOST, appInfo(), user(), new DeviceInfo(), "", "", "",
				provinces.provinceInfo.get(1).provinceId);
		city.setGetCityServiceLinstener(new AsyncShoppingGetCityService.GetCityServiceLinstener() {
			public void Start(httptaskresult r) {
			}

			public void Success(httptaskresult r, CityListViewModle m) {
				got[1] = m;
			}

			public void Failure(httptaskresult r) {
				got[1] = r.Message;
			}
		});
		city.getData();
		AppTestSupport.idleUntil(() -> got[1] != null);
		CityListViewModle cities = (CityListViewModle) got[1];
		assertEquals("苏州市", cities.cityInfo.get(1).cityName);

		AsyncGetAreaService area = new AsyncGetAreaService(HOST, appInfo(), user(), new DeviceInfo(), "", "", "",
				cities.cityInfo.get(1).cityId);
		area.setGetAreaServiceLinstener(new AsyncGetAreaService.GetAreaServiceLinstener() {
			public void Start(httptaskresult r) {
			}

			public void Success(httptaskresult r, AreaListViewModle m) {
				got[2] = m;
			}

			public void Failure(httptaskresult r) {
				got[2] = r.Message;
			}
		});
		area.getData();
		AppTestSupport.idleUntil(() -> got[2] != null);
		AreaListViewModle areas = (AreaListViewModle) got[2];
		assertEquals("虎丘区", areas.areaInfo.get(0).areaName);
		assertEquals("215004", areas.areaInfo.get(0).postCode);

		AsyncCDNIndexFeaturedGetService cdn = new AsyncCDNIndexFeaturedGetService(HOST, appInfo(), user(), new DeviceInfo(), "", "", "",
				"yps_android_update");
		cdn.setIndexFeaturedGetServiceLinstener(new AsyncCDNIndexFeaturedGetService.IndexFeaturedGetServiceLinstener() {
			public void Start(httptaskresult r) {
			}

			public void Success(httptaskresult r, IndexFeatureInfo m) {
				got[3] = m;
			}

			public void Failure(httptaskresult r) {
				got[3] = r.Message;
			}
		});
		cdn.getData();
		AppTestSupport.idleUntil(() -> got[3] != null);
		IndexFeatureInfo sections = (IndexFeatureInfo) got[3];
		assertEquals(2, sections.indexInfo.size());
		assertEquals("8802", sections.indexInfo.get(1).attribute3);
		assertTrue(sections.indexInfo.get(1).attribute5.endsWith("/files/yps.apk"));

		// each request's timing lands in the log database under its path
		List<String> paths = Arrays.asList("/api/user/getProvince.do", "/api/user/getCity.do", "/api/user/getArea.do",
				"/mobilead/recommond/indexFeaturedGet.do");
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
		int[] calls = new int[2];
		// nothing listens on port 1
		AsyncGetProvinceService province = new AsyncGetProvinceService("127.0.0.1:1", appInfo(), user(), new DeviceInfo(), "", "", "");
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
		AppTestSupport.idleFor(300);
		assertEquals(3, calls[0]);
		assertEquals(1, calls[1]);
	}
}
