package com.melnodex.melnodex.ui.auth.authentication.login.onetimecodelogin

import android.content.Context
import android.os.CountDownTimer
import domain.AuthToken

/** Log-in with a one-time code: whom to send it to, the code typed, and what the log-in found out. */
data class OneTimeCodeLoginState(
    val loginInfo: String = "",
    val code: String = "",
    val isMobile: Boolean = false,
    val isResendEnabled: Boolean = false,
    val isCodeSent: Boolean = false,
    val authToken: AuthToken? = null,
    val isSmsAuthEnabled: Boolean = false,
    val isGoogleAuthEnabled: Boolean = false,
    val isLoggedIn: Boolean = false,
    val isButtonDisabled: Boolean = true,
    val errorMessageRes: Int = -1,
)

sealed class OneTimeCodeLoginEvent {
    data class LoginInfoChanged(val value: String) : OneTimeCodeLoginEvent()
    data class CodeChanged(val value: String) : OneTimeCodeLoginEvent()
    data class TimerTicked(val value: Boolean) : OneTimeCodeLoginEvent()
    object SendCodeClicked : OneTimeCodeLoginEvent()
    data class LoginClicked(val value: Context) : OneTimeCodeLoginEvent()
    object CheckButtonState : OneTimeCodeLoginEvent()
    data class ErrorMessageChanged(val value: Int) : OneTimeCodeLoginEvent()
}

/** Keeps the resend button off until the time the server asked for has passed. */
class ResendCountDownTimer(private val viewModel: OneTimeCodeLoginViewModel, millis: Long) :
    CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) = viewModel.onEvent(OneTimeCodeLoginEvent.TimerTicked(false))

    override fun onFinish() = viewModel.onEvent(OneTimeCodeLoginEvent.TimerTicked(true))
}
