/*
 * Four authentication modes: PIN code, fingerprint, both, or none.
 */
package com.melnodex.melnodex.prefs

enum class AuthenticationStatus {
    PIN_CODE, FINGER_PRINT, FINGER_AND_PIN_CODE, NONE
}
