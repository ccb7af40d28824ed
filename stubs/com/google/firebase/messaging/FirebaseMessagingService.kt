// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, not served).
// The push service reaches the app by starting this service: a RECEIVE intent carries a message in
// its extras (handed to onMessageReceived), a NEW_TOKEN intent carries the token the push service
// issued (kept for FirebaseMessaging.token, then handed to onNewToken).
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
            ACTION_RECEIVE -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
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
        const val ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
        const val ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN"
    }
}
