package com.melnodex.melnodex;

import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;

import unnamed.DataMap;
import unnamed.NotificationContent;
import unnamed.NotificationParser;
import unnamed.PushMessage;

public final class MelnodexFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Returns the first argument that is neither null nor whitespace, trimmed; null if neither
     * qualifies.
     */
    public static String firstNonBlank(String first, String second) {
        if (first != null && !first.trim().isEmpty()) return first.trim();
        if (second != null && !second.trim().isEmpty()) return second.trim();
        return null;
    }

    public static void putIfNotBlank(Intent intent, String key, String  value) {
        if (value != null && !value.trim().isEmpty()) intent.putExtra(key, value.trim());
    }

    @Override
    public void c(PushMessage remoteMessage) {
        DataMap dataMap = remoteMessage.data;
        Bundle bundle = remoteMessage.bundle;
        // When absent, the data map is built from the bundle's string values, skipping reserved
        // keys, and cached on the message.
        if (dataMap == null) {
            dataMap = new DataMap(0);

            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);

                if (!(value instanceof String)) continue;

                if (key.startsWith("google.")
                        || key.startsWith("gcm.")
                        || key.equals("from")
                        || key.equals("message_type")
                        || key.equals("collapse_key")) {
                    continue;
                }

                dataMap.put(key, (String) value);
            }

            remoteMessage.data = dataMap;
        }

        // A copy, so the reads below do not touch the message's own map.
        Map<String, String> data = new HashMap<>(remoteMessage.data);
        NotificationContent notification = remoteMessage.notification;
        if (notification == null && NotificationParser.isNotificationPayload(bundle)) {
            notification = new NotificationContent(new NotificationParser(bundle));
            remoteMessage.notification = notification;
        }

        // Data-payload fields win over the notification block.
        String title = firstNonBlank(
                data.get("title"),
                notification == null ? null : notification.title
        );
        String body = firstNonBlank(
                data.get("body"),
                notification == null ? null : notification.body
        );
        // Messages with neither a title nor a body broadcast nothing.
        if (title == null && body == null) return;

        // Restricted to this package; LauncherActivity's in-app receiver listens for this action.
        Intent intent = new Intent("com.melnodex.melnodex.action.IN_APP_NOTIFICATION").setPackage(getPackageName());
        putIfNotBlank(intent, "title", title);
        putIfNotBlank(intent, "body", body);
        putIfNotBlank(intent, "variant", data.get("variant"));
        sendBroadcast(intent);
    }

    @Override
    public void d(String token) {
        // LauncherActivity's in-app receiver also listens for this action.
        sendBroadcast(new Intent("com.melnodex.melnodex.action.FCM_TOKEN_REFRESHED")

                .setPackage(getPackageName())

                .putExtra("token", token));

    }
}
