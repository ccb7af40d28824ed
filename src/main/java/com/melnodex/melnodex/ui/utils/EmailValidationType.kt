/*
 * Outcome of checking an email: empty, badly formed, or acceptable.
 */
package com.melnodex.melnodex.ui.utils

enum class EmailValidationType {
    EMPTY_OR_NULL,
    INVALID,
    VALID
}
