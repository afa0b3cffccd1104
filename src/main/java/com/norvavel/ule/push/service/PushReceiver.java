/*
 * Filters incoming push broadcasts and turns them into notifications or app launches. A broadcast
 * is handled only if its pick extra equals a fixed service name, its package extra equals this
 * app's package, and its topic appears in some subscription array of UPushInterface.topicMap. The
 * received-proxy action parses the message JSON into a NotifyMessage and posts a notification
 * whose tap re-sends a copy of the intent with the opened action. The opened action then starts
 * the app's launch activity with the same extras. Errors inside the try block are logged rather
 * than thrown.
 */
package com.norvavel.ule.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvavel.ule.push.api.UPushInterface;
import com.norvavel.ule.push.obj.NotifyMessage;
import com.norvavel.ule.push.obj.PushMessage;
import com.norvavel.ule.push.paho.UleLog;
import com.norvavel.ule.push.tools.Notify;

import java.util.Map;
import java.util.Set;

public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {

        UleLog.info(TAG, "[PushReceiver] onReceive...");
        String pickName = intent.getStringExtra("action_pushmsg_pick_jar");
        String packName = intent.getStringExtra("action_pushmsg_packname");

        // The emptiness test runs first, so a missing extra is rejected before equals is called on
        // it.
        if (TextUtils.isEmpty(pickName) || !pickName.equals("com.norvavel.ule.push.service")) {
            UleLog.error(TAG, "[PushReceiver] pickName is " + pickName);
            return;
        }
        // Drops broadcasts addressed to another package, so each app only handles its own
        // messages.
        if (TextUtils.isEmpty(packName) || !packName.equals(context.getPackageName())) {
            UleLog.error(TAG, "[PushReceiver] packName is " + packName);
            return;
        }

        try {
            Bundle bundle = intent.getExtras();

            String topicFromPushService = bundle.getString("action_pushmsg_topic");
            if (!hasSubTopic(topicFromPushService)) {
                UleLog.debug(TAG, "this is not my topic msg " + printBundle(bundle));
                return;
            }

            UleLog.info(TAG, "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("com.norvavel.ule.push.intent.NOTIFICATION_RECEIVED_PROXY".equals(intent.getAction())) {
                String pushMsg = bundle.getString("action_pushmsg_msg");

                Gson gson = new Gson();
                // Gson returns null for a null string, so a missing message extra ends up skipping
                // the notification below.
                PushMessage message = gson.fromJson(pushMsg, PushMessage.class);

                if (message != null && !TextUtils.isEmpty(message.content)) {
                    NotifyMessage notifyMessage;
                    try {
                        notifyMessage = gson.fromJson(message.content, NotifyMessage.class);
                    } catch (JsonSyntaxException e) {
                        // Content is not JSON: show it as plain text
                        notifyMessage = new NotifyMessage();
                        // Without a parsed structure, the raw text is used for both title and
                        // body.
                        notifyMessage.title = notifyMessage.content = message.content;
                    }

                    // The tap comes back here with the extras checked above; the message is the NotifyMessage JSON
                    Intent clickIntent = new Intent(intent);
                    clickIntent.setAction("com.norvavel.ule.push.intent.NOTIFICATION_OPENED");
                    clickIntent.putExtra("action_pushmsg_msg", gson.toJson(notifyMessage));
                    clickIntent.addCategory(context.getPackageName());

                    // The tap intent carries the serialized NotifyMessage, so the opened branch
                    // receives parsed fields rather than the raw push payload.
                    Notify.notifcation(context, notifyMessage.content, notifyMessage.title, message.id, clickIntent);
                }
            } else if ("com.norvavel.ule.push.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Notification tapped: open the app's launcher screen with the message
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                // If the package has no launch activity, the lookup returns null and the resulting
                // exception is logged by the catch below.
                launch.putExtras(bundle);
                context.startActivity(launch);
            }
        } catch (Exception e) {
            // Any failure, including malformed outer JSON, drops this broadcast after logging.
            UleLog.error(TAG, e.toString());
        }
    }

    /**
     * Map keys are ignored and every value array is scanned for an exact match. For example, with
     * values ["news","sport"], "sport" gives true and "spor" gives false. The break leaves only
     * the inner loop, but once result is true it stays true.
     */
    private boolean hasSubTopic(String topicFromPushService) {

        if (TextUtils.isEmpty(topicFromPushService)) return false;
        Map<String, String[]> map = UPushInterface.topicMap;
        Set<Map.Entry<String, String[]>> set = map.entrySet();
        boolean result = false;

        for (Map.Entry<String, String[]> entry : set) {
            String[] value = entry.getValue();
            if (value != null) {
                for (String sub : value) {
                    if (!TextUtils.isEmpty(sub) && topicFromPushService.equals(sub)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    // Print all extras.
    private static String printBundle(Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Values that are not strings print as null, because getString returns null for other
            // types.
            builder.append("\nkey: " + key + ", value: " + bundle.getString(key));
        }

        return builder.toString();
    }
}
