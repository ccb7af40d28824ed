package com.melnodex.melnodex.prefs

import javax.inject.Inject

/**
 * Ids of the actions a PIN or fingerprint can guard: the entries of R.array.values_protected_action
 * ("1".."n", one per line of the protected-actions list), which AppPreferenceManager keeps as the
 * protected set. Also the secure-storage key that records the first launch.
 */
class ProtectedActionKeys @Inject constructor() {

    /** Opening the app. */
    fun authKey(): String = APP_LOG_IN

    /** The fingerprint lock counts as on when it guards opening the app. */
    fun fingerprintActionKey(): String = APP_LOG_IN

    fun firstLaunchKey(): String = FIRST_LAUNCH

    /** Submitting an order. */
    val submitOrderKey: String = SUBMIT_ORDER

    /** An easy deal, which submits an order. */
    val actionKey: String get() = submitOrderKey

    /** Cancelling an order. */
    val cancelOrderKey: String = CANCEL_ORDER

    /** Submitting a withdrawal. */
    val withdrawKey: String = WITHDRAW

    private companion object {
        const val APP_LOG_IN = "1"
        const val FIRST_LAUNCH = "first_launch"
        const val SUBMIT_ORDER = "2"
        const val CANCEL_ORDER = "3"
        const val WITHDRAW = "4"
    }
}
