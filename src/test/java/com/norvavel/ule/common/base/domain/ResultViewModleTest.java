package com.norvavel.ule.common.base.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norvavel.ule.postdistribution.AppTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The common part of every reply: returnCode and returnMessage read, absent fields left null. */
@RunWith(RobolectricTestRunner.class)
public class ResultViewModleTest {
	@Test
	public void parses() throws Exception {
		AppTestSupport.setUp();
		ResultViewModle full = new ResultViewModle(new JSONObject("{\"returnCode\":\"0021\",\"returnMessage\":\"登录已失效\",\"url\":\"u\"}"));
		assertEquals("0021", full.returnCode);
		assertEquals("登录已失效", full.returnMessage);
		assertEquals("u", full.url);
		ResultViewModle empty = new ResultViewModle(new JSONObject("{}"));
		assertNull(empty.returnCode);
		assertNull(empty.returnMessage);
		assertNull(empty.workStatus);
	}
}
