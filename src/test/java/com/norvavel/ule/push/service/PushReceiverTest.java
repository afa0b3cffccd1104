package com.norvavel.ule.push.service;

import static com.norvavel.ule.postdistribution.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norvavel.ule.postdistribution.ui.Action;
import com.norvavel.ule.postdistribution.ui.activity.HomeActivity;
import com.norvavel.ule.postdistribution.ui.activity.LoadingActivity;
import com.norvavel.ule.postdistribution.ui.fragment.BaseFragment;
import com.norvavel.ule.push.api.UPushInterface;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J23: push registration, the broker's message shown as a notification, its tap opening the app. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

	@Test
	public void aPublishedMessageShowsANotificationWhoseTapOpensTheApp() throws Exception {
		setUp();
		logIn();
		// The broker only routes to the app once the device token is registered for user 1001, so
		// publishing before that would be wasted.
		idleUntil(() -> stub("/stub/state?what=devices").contains("\"deviceToken\":\"" + UPushInterface.UPUSH_ID + "\",\"userId\":\"1001\""));

		// the app subscribes a moment after it connects: publish until the message is shown
		MqttClient broker = new MqttClient("tcp://127.0.0.1:1883", MqttClient.generateClientId(), new MemoryPersistence());
		broker.connect();
		String topic = "ypsandroidpush/" + UPushInterface.UPUSH_ID;
		// A one-element array, because the lambda cannot assign a local; it holds the earliest
		// time the next publish is allowed.
		long[] next = { 0 };
		idleUntil(() -> {
			// Messages are QoS 1 and not retained, so one sent before the app subscribes is lost;
			// hence the repeated publishing.
			if (System.currentTimeMillis() > next[0]) {
				next[0] = System.currentTimeMillis() + 1000;
				try {
					// The content field is itself a JSON string, whose title and content become
					// the notification's title and text.
					broker.publish(topic, "{\"id\":7,\"content\":\"{\\\"title\\\":\\\"新任务\\\",\\\"content\\\":\\\"线路5001待取货\\\"}\"}".getBytes("UTF-8"), 1, false);
				} catch (Exception e) {
					throw new AssertionError(e);
				}
			}
			// Returning true ends idleUntil's loop once anything has been shown.
			return !notifications().isEmpty();
		});
		Notification n = notifications().get(0);
		assertEquals("新任务 线路5001待取货", shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText());
		// a percent sign that starts no escape is shown as it is
		broker.publish(topic, "{\"id\":8,\"content\":\"今日完成100%\"}".getBytes("UTF-8"), 1, false);
		// The broker disconnects only after the second notification arrives, so the message is not
		// cut off in transit.
		idleUntil(() -> notifications().size() == 2);
		broker.disconnect();
		assertEquals("今日完成100%", shadowOf(notifications().get(1)).getContentText());

		// Sending the PendingIntent stands in for the user's tap.
		n.contentIntent.send();
		idleFor(200);
		// The tap starts LoadingActivity, which the test builds itself and then follows to the
		// home screen.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, nextStarted(LoadingActivity.class)).setup().get();
		HomeActivity home = follow(loading);
		assertEquals(409, home.getIntent().getIntExtra("fragment_code", 0));
		// The fragment must hold the very same Bundle object as the activity, not a copy.
		assertSame(home.pushBundle, ((BaseFragment) home.getFragment()).pushBundle);
		Action action = (Action) home.pushBundle.getSerializable("jump_action");
		assertEquals("线路5001待取货", action.actions);
		assertTrue(action.fromPush);
	}

	@Test
	public void theReceiverTakesOnlyItsOwnSubscribedMessages() throws Exception {
		setUp();
		// The first topic registered under "ypsandroidpush".
		String topic = UPushInterface.topicMap.get("ypsandroidpush")[0];
		// plain text content is shown as it is
		receive("com.norvavel.ule.push.service", context().getPackageName(), topic, "{\"id\":3,\"content\":\"今日线路已更新\"}");
		assertEquals(1, notifications().size());
		assertEquals("今日线路已更新 今日线路已更新", shadowOf(notifications().get(0)).getContentTitle() + " "
				+ shadowOf(notifications().get(0)).getContentText());
		// another sender, another app, a topic not subscribed: nothing shown
		receive("other.jar", context().getPackageName(), topic, "{\"id\":4,\"content\":\"x\"}");
		receive("com.norvavel.ule.push.service", "other.app", topic, "{\"id\":5,\"content\":\"x\"}");
		receive("com.norvavel.ule.push.service", context().getPackageName(), "ypsandroidpush/nobody", "{\"id\":6,\"content\":\"x\"}");
		// Still one, so none of the three mismatched broadcasts added a notification.
		assertEquals(1, notifications().size());
	}

	/** The broadcast MqttCallbackHandler sends for a message from the broker. */
	static void receive(String jar, String pack, String topic, String msg) {
		Intent i = new Intent("com.norvavel.ule.push.intent.NOTIFICATION_RECEIVED_PROXY");
		i.addCategory("com.norvavel.ule.push");
		// setPackage limits delivery to this app's receivers.
		i.setPackage(context().getPackageName());
		i.putExtra("action_pushmsg_pick_jar", jar);
		i.putExtra("action_pushmsg_packname", pack);
		i.putExtra("action_pushmsg_topic", topic);
		i.putExtra("action_pushmsg_msg", msg);
		context().sendBroadcast(i);
		// Gives the receiver time to run and post any notification before the caller counts.
		idleFor(100);
	}

	static List<Notification> notifications() {
		return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}
}
