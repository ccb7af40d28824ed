// Stand-in for Firebase Analytics' `FirebaseAnalytics` (firebase-analytics, not served). There is
// no Firebase project here: the instance records nothing.
package com.google.firebase.analytics

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: android.os.Bundle?) {}
}
