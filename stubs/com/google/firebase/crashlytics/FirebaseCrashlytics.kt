// Stand-in for Firebase Crashlytics' `FirebaseCrashlytics` (firebase-crashlytics, not served): it
// accepts the calls and reports nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    fun setUserId(identifier: String) {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
