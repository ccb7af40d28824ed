/*
 * Holds the new-password form, its four rule checks and the request progress; NewPasswordEvent
 * lists the inputs that change it.
 */
package com.melnodex.melnodex.ui.auth.authentication.resetpassword.newpassword

/** The new password of a reset, how it meets the rules, and the code that verified the reset. */
data class NewPasswordState(
    val password: String = "",
    val hasMinLength: Boolean = false,
    val hasLowercase: Boolean = false,
    val hasUppercase: Boolean = false,
    val hasDigit: Boolean = false,
    val hasErrors: Boolean = true,
    val error: Boolean = false,
    val code: String = "",
    val isLoading: Boolean = false,
    val isDone: Boolean = false,
) {
    /**
     * These aliases only mirror the has* flags, so setting hasMinLength and the others updates
     * both names.
     */
    val isEightCharConfirmed: Boolean get() = hasMinLength
    val isCapitalCharConfirmed: Boolean get() = hasUppercase
    val isSmallCharConfirmed: Boolean get() = hasLowercase
    val isOneDigitConfirmed: Boolean get() = hasDigit
    /**
     * The button is on only while hasErrors is false. hasErrors starts true, so a fresh form
     * begins with the button off.
     */
    val isButtonEnabled: Boolean get() = !hasErrors
}

sealed class NewPasswordEvent {
    data class PasswordChanged(val value: String) : NewPasswordEvent()
    data class ErrorChanged(val value: Boolean) : NewPasswordEvent()
    data class CodeChanged(val value: String) : NewPasswordEvent()
    object Submit : NewPasswordEvent()
}
