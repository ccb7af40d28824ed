/*
 * Holds the whole sign-up form as one value. identifier and isMobile choose between e-mail and
 * phone, the has* flags track the password rules, hasReferral goes with referralCode, and
 * isSignUpSuccessful and errorMessageId carry the outcome. errorMessageId defaults to -1.
 */
package com.melnodex.melnodex.ui.auth.authentication.signup.basesignup

import android.content.Context

/** The sign-up form: the e-mail or mobile, the password and how it meets the rules, the referral code. */
data class SignupState(
    val identifier: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val hasMinLength: Boolean = false,
    val hasLowercase: Boolean = false,
    val hasUppercase: Boolean = false,
    val hasDigit: Boolean = false,
    val acceptTerms: Boolean = false,
    val isMobile: Boolean = false,
    val hasReferral: Boolean = false,
    val referralCode: String = "",
    val isButtonDisabled: Boolean = true,
    val isSignUpSuccessful: Boolean = false,
    val errorMessageId: Int = -1,
) {
    /**
     * This is derived from isButtonDisabled, which starts true, so a new form shows the button
     * off.
     */
    val isButtonEnabled: Boolean get() = !isButtonDisabled
    /**
     * These are the names the views read, and each only returns its has* flag.
     */
    val isEightCharConfirmed: Boolean get() = hasMinLength
    val isCapitalCharConfirmed: Boolean get() = hasUppercase
    val isSmallCharConfirmed: Boolean get() = hasLowercase
    val isOneDigitsConfirmed: Boolean get() = hasDigit
}

/**
 * SignupClicked is the only event that carries a Context. CheckButtonState and ResetState carry no
 * data at all.
 */
sealed class SignupEvent {
    data class IdentifierChanged(val value: String) : SignupEvent()
    data class PasswordChanged(val value: String) : SignupEvent()
    data class ConfirmPasswordChanged(val value: String) : SignupEvent()
    data class AcceptTermsChanged(val value: Boolean) : SignupEvent()
    data class InputTypeChanged(val value: Boolean) : SignupEvent()
    data class HasReferralChanged(val value: Boolean) : SignupEvent()
    data class ReferralCodeChanged(val value: String) : SignupEvent()
    data class SignupClicked(val context: Context) : SignupEvent()
    object CheckButtonState : SignupEvent()
    object ResetState : SignupEvent()
    data class ErrorMessageChanged(val value: Int) : SignupEvent()
}
