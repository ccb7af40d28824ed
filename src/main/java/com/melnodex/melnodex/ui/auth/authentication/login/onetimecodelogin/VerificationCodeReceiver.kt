package com.melnodex.melnodex.ui.auth.authentication.login.onetimecodelogin

import sms.SmsReceiver

// Puts the code read from an incoming SMS into the verification code field
class VerificationCodeReceiver(
    private val viewModel: OneTimeCodeLoginViewModel
) : SmsReceiver.Listener {
    override fun onCodeReceived(code: String?) {
        // A null code is sent as an empty string, which clears the field.
        viewModel.onEvent(OneTimeCodeLoginEvent.CodeChanged(code ?: ""))
    }
}
