/*
 * Result of confirmPinCode: the entered PIN matched the stored one or did not.
 */
package com.melnodex.melnodex.ui.pinCode

enum class StatusSavePinCode {
    NOT_EQUAL_PIN_CODE,
    EQUAL_PIN_CODE
}
