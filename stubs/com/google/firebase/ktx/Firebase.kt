// Stand-in for Firebase's `com.google.firebase.ktx.Firebase` (firebase-common-ktx, not served):
// the receiver of the ktx accessors such as `Firebase.analytics`.
package com.google.firebase.ktx

object Firebase
