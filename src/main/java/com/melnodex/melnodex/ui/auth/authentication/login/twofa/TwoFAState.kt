package com.melnodex.melnodex.ui.auth.authentication.login.twofa

import android.content.Context
import android.os.CountDownTimer

/** The second-factor step: which codes the account asks for and the codes typed. */
data class TwoFAState(
    val isSmsVerification: Boolean,
    val isGoogleVerification: Boolean,
    val phoneNumber: String = "",
    val error: Boolean = false,
    val smsCode: String = "",
    val googleCode: String = "",
    val submitRequested: Boolean = false,
    val remainingSeconds: Long = 0,
)

sealed class TwoFAEvent {
    data class Update(val phone: String, val error: Boolean, val isSms: Boolean, val isGoogle: Boolean) : TwoFAEvent()
    data class SmsCodeChanged(val code: String) : TwoFAEvent()
    data class GoogleCodeChanged(val code: String) : TwoFAEvent()
    object ResendSms : TwoFAEvent()
    data class Submit(val context: Context) : TwoFAEvent()
    object ClearError : TwoFAEvent()
}

/** Counts down until a new SMS code may be asked for. */
class ResendTimer(private val viewModel: TwoFAViewModel, millis: Long) : CountDownTimer(millis, 1000L) {
    override fun onTick(millisUntilFinished: Long) = viewModel.tick(millisUntilFinished / 1000)

    override fun onFinish() = viewModel.tick(0)
}
