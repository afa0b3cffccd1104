package com.norvavel.ule.postdistribution;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.norvavel.ule.postdistribution.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: Robolectric, as the host, builds the launcher activity the manifest declares
 * and the app routes from it; prints which screen opened.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() {
		AppTestSupport.setUp();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AppTestSupport.idleUntil(() -> loading.isFinishing());
		Intent next = shadowOf(loading).getNextStartedActivity();
		System.out.println("opened: " + next.getComponent().getShortClassName() + " fragment_code "
				+ next.getIntExtra("fragment_code", -1));
	}
}
