/*
 * Forwards each code delivered by SmsReceiver into the view model as a CodeChanged event, sending
 * an empty string when the message is null.
 */
package com.melnodex.melnodex.ui.promotion.specialauthenticated.verifyownsphone

import sms.SmsReceiver

class SmsCodeListener(
    private val viewModel: VerifyOwnsPhoneViewModel,
) : SmsReceiver.Listener {

    override fun onCodeReceived(message: String?) {
        viewModel.onEvent(
            VerifyOwnsPhoneEvent.CodeChanged(
                message ?: ""
            )
        )
    }
}
