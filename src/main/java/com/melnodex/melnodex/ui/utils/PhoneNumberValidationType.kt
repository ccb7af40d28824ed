/*
 * Outcome of checking a phone number: empty, malformed, or acceptable.
 */
package com.melnodex.melnodex.ui.utils

enum class PhoneNumberValidationType {
    EMPTY_OR_NULL,
    INVALID,
    VALID
}
