/*
 * Drives PostDistributionService against the stub server through a listener that records each
 * callback, and checks which callbacks a refused token, a normal reply and a blank Appkey produce.
 * send builds one request for a router method, starts it with getData, and runs the main looper
 * until a Success or a Failure has been recorded, so the list it returns holds the callbacks in
 * the order they arrived.
 */
package com.norvavel.ule.postdistribution.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.postdistribution.AppTestSupport;
import com.norvavel.ule.postdistribution.PostdistributionApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The router requests' rules: a refused token ("0021") reaches TokenFailure and then Success, other
 * replies only Success; without an Appkey nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDistributionServiceTest {
	static List<String> send(String method, AppInfo appInfo, UserInfo user) throws Exception {
		PostdistributionApplication app = AppTestSupport.app();
		HashMap<String, String> params = new HashMap<>();
		params.put("method", method);
		PostDistributionService service = new PostDistributionService("/deliveryApp/router/rest", app.config.SERVER_ULE_VPS,
				appInfo, user, app.dev.deviceInfo, "", "", "", params);
		// Filled by the listener on the main looper and read by the wait below; entries look like
		// "Success 0000", the returnCode coming from the reply with optString, which gives "" when
		// it is absent.
		List<String> calls = new ArrayList<>();
		service.setPostDistributionServiceLinstener(new PostDistributionService.PostDistributionServiceLinstener() {
			// Start is not recorded, so the list shows only outcome callbacks.
			public void Start(httptaskresult r) {
			}

			public void Success(httptaskresult r, JSONObject json) {
				calls.add("Success " + json.optString("returnCode"));
			}

			public void Failure(httptaskresult r) {
				calls.add("Failure");
			}

			public void TokenFailure(httptaskresult r, JSONObject json) {
				calls.add("TokenFailure " + json.optString("returnCode"));
			}
		});
		service.getData();
		// A TokenFailure alone does not end the wait; only Success or Failure do, which is why the
		// refused case lists both callbacks.
		AppTestSupport.idleUntil(() -> calls.contains("Failure") || calls.stream().anyMatch(c -> c.startsWith("Success")));
		return calls;
	}

	@Test
	public void tokenFailureAndAppkey() throws Exception {
		AppTestSupport.setUp();
		PostdistributionApplication app = AppTestSupport.app();
		UserInfo refused = new UserInfo();
		refused.userID = "1";
		refused.userToken = "refused";
		// The token "refused" gets TokenFailure first and then Success, both carrying 0021.
		assertEquals("[TokenFailure 0021, Success 0021]",
				send("delivery.deliverystaff.getStaffBydsId", app.appinfo, refused).toString());
		assertEquals("[Success 0000]", send("delivery.systemConfig.getCurrentTime", app.appinfo, app.user).toString());
		AppInfo noKey = new AppInfo();
		noKey.Appkey = " ";
		// A timeout in idleUntil fails with AssertionError, which is not an Exception, so this
		// passes only when send itself throws for the one-space Appkey.
		assertThrows(Exception.class, () -> send("delivery.systemConfig.getCurrentTime", noKey, app.user));
	}
}
