/*
 * State of the sign-up code step, the events that change it, and a timer that feeds those events.
 * ResendCountDownTimer counts down in one-second steps and sends TimerTicked with the whole
 * seconds left to SignupCodeVerifyViewModel. When it finishes, it sends 0.
 */
package com.melnodex.melnodex.ui.auth.authentication.signup.codeverify

import android.content.Context
import android.os.CountDownTimer
import domain.AuthToken

/** The sign-up code step: whom the code went to, the code typed, and the tokens it earned. */
data class SignupCodeVerifyState(
    val email: String = "",
    val phone: String = "",
    val isPhone: Boolean = false,
    val isLoading: Boolean = false,
    val code: String = "",
    val token: AuthToken? = null,
    val isCodeSent: Boolean = false,
    val isCodeVerified: Boolean = false,
    val isNoCodeSent: Boolean = false,
    val remainingSeconds: Long = 0,
) {
    /**
     * This is another name for token, so code reading either name sees the same value.
     */
    val authToken: AuthToken? get() = token
}

sealed class SignupCodeVerifyEvent {
    data class EmailChanged(val value: String) : SignupCodeVerifyEvent()
    data class PhoneChanged(val value: String) : SignupCodeVerifyEvent()
    data class PhoneFlowChanged(val value: Boolean) : SignupCodeVerifyEvent()
    data class LoadingChanged(val value: Boolean) : SignupCodeVerifyEvent()
    data class CodeChanged(val value: String) : SignupCodeVerifyEvent()
    data class NoCodeSentChanged(val value: Boolean) : SignupCodeVerifyEvent()
    /**
     * Carries the whole seconds left; the final 0 comes from onFinish.
     */
    data class TimerTicked(val seconds: Long) : SignupCodeVerifyEvent()
    object SendCode : SignupCodeVerifyEvent()
    data class RegisterCode(val context: Context) : SignupCodeVerifyEvent()
}

/** Counts down until a new code may be asked for, telling the ViewModel each second. */
class ResendCountDownTimer(private val viewModel: SignupCodeVerifyViewModel, millis: Long) :
    CountDownTimer(millis, 1000L) {
    /**
     * Integer division drops the remainder, so 4,999 ms left is reported as 4 seconds and not
     * rounded up to 5.
     */
    override fun onTick(millisUntilFinished: Long) =
        viewModel.handleEvent(SignupCodeVerifyEvent.TimerTicked(millisUntilFinished / 1000))

    override fun onFinish() = viewModel.handleEvent(SignupCodeVerifyEvent.TimerTicked(0))
}
