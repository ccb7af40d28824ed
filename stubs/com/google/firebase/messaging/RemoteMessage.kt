// Stand-in for Firebase Cloud Messaging's `RemoteMessage` (firebase-messaging, not served): a push
// as its bundle of extras. The notification part is read from the "gcm.notification.*" keys
// (title, body, click_action), as the SDK sends it; every other key that isn't the SDK's own
// ("google.*", "gcm.*", "from", "collapse_key", "message_type") is the message's data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(val bundle: Bundle) {

    class Notification(val title: String?, val body: String?, val clickAction: String?)

    val data: Map<String, String>
        get() = bundle.keySet()
            .filter { !it.startsWith("google.") && !it.startsWith("gcm.") && it !in SDK_KEYS }
            .mapNotNull { key -> bundle.getString(key)?.let { key to it } }
            .toMap()

    val notification: Notification?
        get() = if (bundle.keySet().none { it.startsWith(NOTIFICATION) }) null
        else Notification(
            bundle.getString("${NOTIFICATION}title"),
            bundle.getString("${NOTIFICATION}body"),
            bundle.getString("${NOTIFICATION}click_action"),
        )

    private companion object {
        const val NOTIFICATION = "gcm.notification."
        val SDK_KEYS = setOf("from", "collapse_key", "message_type")
    }
}
