/*
 * Three outcomes of checking an input: empty or null, invalid, valid.
 */
package com.melnodex.melnodex.ui.auth.authentication.utils

enum class ValidationType {
    EMPTY_OR_NULL,
    INVALID,
    VALID,
}
