// Stand-in for Firebase Cloud Messaging's `FirebaseMessaging` (firebase-messaging, not served).
// There is no push service here, so the registration token is never available: `token` is a
// task that has already failed, as the real SDK's does on a device without Google Play services
// ("SERVICE_NOT_AVAILABLE"). The app then uploads no token. The task is the real
// com.google.android.gms.tasks.Task (play-services-tasks is served).
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {

    var isAutoInitEnabled: Boolean = false

    val token: Task<String>
        get() = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    /** There is no token to delete: a task that has already succeeded. */
    fun deleteToken(): Task<Void> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
