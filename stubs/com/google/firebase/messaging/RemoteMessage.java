// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging, not served): a push
// message as the push service hands it to FirebaseMessagingService, read from the Bundle it came in.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data payload: the bundle's string values less the push service's own keys. */
    public Map<String, String> getData() {
        Map<String, String> dataMap = data;
        // When absent, the data map is built from the bundle's string values, skipping reserved
        // keys, and cached on the message.
        if (dataMap == null) {
            dataMap = new ArrayMap<>(0);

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

            data = dataMap;
        }
        return dataMap;
    }

    /** The notification block (the bundle's "gcm.n." keys), or null when the message has none. */
    public Notification getNotification() {
        if (notification == null && Notification.isNotificationPayload(bundle)) {
            notification = new Notification(bundle);
        }
        return notification;
    }

    public static final class Notification {
        private final String title;
        private final String body;
        private final String clickAction;

        Notification(Bundle bundle) {
            title = bundle.getString("gcm.n.title");
            body = bundle.getString("gcm.n.body");
            clickAction = bundle.getString("gcm.n.click_action");
        }

        static boolean isNotificationPayload(Bundle bundle) {
            for (String key : bundle.keySet()) {
                if (key.startsWith("gcm.n.")) return true;
            }
            return false;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }
}
