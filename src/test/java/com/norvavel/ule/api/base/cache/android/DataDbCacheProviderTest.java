package com.norvavel.ule.api.base.cache.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norvavel.ule.api.base.cache.DataMemoryCacheProvider;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.postdistribution.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The API reply caches: a reply stored and read back from memory and from the database, and the
 * database dropping what is older than assets/UleApiConfig.xml allows its cache name.
 */
@RunWith(RobolectricTestRunner.class)
public class DataDbCacheProviderTest {
	static CacheDatabaseObj reply(String name, String key, long age) {
		CacheDatabaseObj obj = new CacheDatabaseObj();
		obj.name = name;
		obj.key = key;
		obj.data = "{\"returnCode\":\"0000\"}";
		obj.expired = System.currentTimeMillis() - age;
		return obj;
	}

	@Test
	public void storesAndExpires() throws Exception {
		AppTestSupport.setUp();
		httptaskresult result = new httptaskresult(null);
		DataMemoryCacheProvider.put("getProvince", "all", result);
		assertSame(result, DataMemoryCacheProvider.get("getProvince").get("all"));
		DataMemoryCacheProvider.remove("getProvince");
		assertNull(DataMemoryCacheProvider.get("getProvince"));

		UleApiForAndroidConfig.init(AppTestSupport.context());
		assertEquals(3600000L, UleApiForAndroidConfig.cacheConfigs.get("indexFeaturedGet").deprecated);
		long twoHours = 2 * 3600000L;
		DataDbCacheProvider.put(reply("indexFeaturedGet", "sections", 0));
		assertEquals("{\"returnCode\":\"0000\"}", DataDbCacheProvider.get("sections").data);
		// two hours old: past indexFeaturedGet's hour, within getProvince's week
		DataDbCacheProvider.put(reply("getProvince", "provinces", twoHours));
		DataDbCacheProvider.put(reply("indexFeaturedGet", "sections_old", twoHours));
		// the next start's init drops the expired entry
		UleApiForAndroidConfig.init(AppTestSupport.context());
		AppTestSupport.idleUntil(() -> DataDbCacheProvider.get("sections_old") == null);
		assertNotNull(DataDbCacheProvider.get("provinces"));
		assertNotNull(DataDbCacheProvider.get("sections"));
	}
}
