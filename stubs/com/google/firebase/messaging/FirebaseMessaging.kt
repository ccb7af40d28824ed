// Stand-in for Firebase Cloud Messaging's `FirebaseMessaging` (firebase-messaging, not served).
// There is no push service here: until one issues a token (a NEW_TOKEN intent to the app's
// FirebaseMessagingService), `token` is a task that has already failed, as the real SDK's does on a
// device without Google Play services ("SERVICE_NOT_AVAILABLE"), and the app uploads no token. The
// task is the real com.google.android.gms.tasks.Task (play-services-tasks is served).
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {

    var isAutoInitEnabled: Boolean = false

    /** The token the push service issued last, until it is deleted. */
    @Volatile
    internal var issuedToken: String? = null

    val token: Task<String>
        get() = issuedToken?.let { Tasks.forResult(it) } ?: Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    /** Forgets the issued token: a task that has already succeeded. */
    fun deleteToken(): Task<Void> {
        issuedToken = null
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
