/*
 * Opens the rules screen (fragment code 516) and checks that its WebView loaded the packaged asset
 * rule_html5/rule.html. It then reads the same asset and checks the page title inside it.
 */
package com.norvavel.ule.postdistribution.ui.fragment;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.norvavel.ule.postdistribution.R;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J08: the rules page (516) shows the packaged rule_html5/rule.html. */
@RunWith(RobolectricTestRunner.class)
public class RuleFragmentTest {
	@Test
	public void showsTheRules() throws Exception {
		setUp();
		HomeActivity a = open(516, null);
		WebView web = a.findViewById(R.id.webview);
		assertEquals("file:///android_asset/rule_html5/rule.html", shadowOf(web).getLastLoadedUrl());
		// The try-with-resources block closes the asset stream. The bytes are decoded as UTF-8
		// because the expected title is Chinese text.
		try (InputStream in = a.getAssets().open("rule_html5/rule.html")) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<title>规则制度</title>"));
		}
	}
}
