package com.melnodex.melnodex.ui.auth.authentication.resetpassword.basicresetpassword

import android.os.CountDownTimer

/** The first step of a password reset: the e-mail or mobile, and the code sent to it. */
data class BasicResetPasswordState(
    val identifier: String = "",
    val otpCode: String = "",
    val isMobile: Boolean = false,
    val isCodeSent: Boolean = false,
    val isCodeVerified: Boolean = false,
    val isButtonDisabled: Boolean = true,
    val errorRes: Int = -1,
    val remainingSeconds: Long = 0,
)

sealed class BasicResetPasswordEvent {
    data class IdentifierChanged(val value: String) : BasicResetPasswordEvent()
    data class CodeChanged(val value: String) : BasicResetPasswordEvent()
    data class MobileChanged(val isMobile: Boolean) : BasicResetPasswordEvent()
    object SendVerificationCode : BasicResetPasswordEvent()
    object VerifyCode : BasicResetPasswordEvent()
    object CheckButtonState : BasicResetPasswordEvent()
    object Reset : BasicResetPasswordEvent()
    data class ErrorChanged(val errorRes: Int) : BasicResetPasswordEvent()
}

/** Counts down until a new code may be asked for. */
class ResendTimer(private val viewModel: BasicResetPasswordViewModel, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) = viewModel.tick(millisUntilFinished / 1000)

    override fun onFinish() = viewModel.tick(0)
}
