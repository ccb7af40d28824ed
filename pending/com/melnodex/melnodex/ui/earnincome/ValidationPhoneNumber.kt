/*
 * Three outcome values, EMPTY_OR_NULL, INVALID and VALID, visible only within this module.
 */
package com.melnodex.melnodex.ui.earnincome

internal enum class ValidationPhoneNumber {
    EMPTY_OR_NULL, INVALID, VALID
}
