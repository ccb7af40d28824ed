/*
 * Turns Firebase messages into broadcasts limited to this app's package. onMessageReceived takes
 * the title and body from the data payload first and falls back to the notification payload. If
 * both are blank it sends nothing; otherwise it sends an IN_APP_NOTIFICATION broadcast with the
 * trimmed non-blank fields and an optional variant. onNewToken broadcasts FCM_TOKEN_REFRESHED
 * carrying the new token.
 */
package com.melnodex.melnodex;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public final class MelnodexFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Returns the first argument that is non-null and not all whitespace, trimmed; otherwise
     * returns null. For example, ("  ", " Hi ") gives "Hi".
     */
    public static String firstNonBlank(String first, String second) {
        if (first != null && !first.trim().isEmpty()) return first.trim();
        if (second != null && !second.trim().isEmpty()) return second.trim();
        return null;
    }

    /**
     * Blank or null values add no extra at all, so receivers see the key as absent rather than
     * empty.
     */
    public static void putIfNotBlank(Intent intent, String key, String  value) {
        if (value != null && !value.trim().isEmpty()) intent.putExtra(key, value.trim());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = new HashMap<>(remoteMessage.getData());
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        String title = firstNonBlank(
                data.get("title"),
                notification == null ? null : notification.getTitle()
        );
        String body = firstNonBlank(
                data.get("body"),
                notification == null ? null : notification.getBody()
        );
        // A message with neither a title nor a body sends no broadcast.
        if (title == null && body == null) return;

        Intent intent = new Intent("com.melnodex.melnodex.action.IN_APP_NOTIFICATION").setPackage(getPackageName());
        putIfNotBlank(intent, "title", title);
        putIfNotBlank(intent, "body", body);
        putIfNotBlank(intent, "variant", data.get("variant"));
        sendBroadcast(intent);
    }

    @Override
    public void onNewToken(String token) {
        // The token is passed through as given, with no blank check, unlike the message fields.
        sendBroadcast(new Intent("com.melnodex.melnodex.action.FCM_TOKEN_REFRESHED")

                .setPackage(getPackageName())

                .putExtra("token", token));

    }
}
