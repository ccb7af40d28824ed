// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, not served).
// As in the SDK, the push service delivers to the app's service by starting it: an intent with the
// action MESSAGING_EVENT carries a message (its extras, read by RemoteMessage) to onMessageReceived,
// one with NEW_TOKEN carries the token the push service issued (kept for FirebaseMessaging.token,
// then handed to onNewToken). Nothing here talks to a push server.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_MESSAGING_EVENT -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            ACTION_NEW_TOKEN -> intent.getStringExtra("token")?.let {
                FirebaseMessaging.getInstance().issuedToken = it
                onNewToken(it)
            }
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
