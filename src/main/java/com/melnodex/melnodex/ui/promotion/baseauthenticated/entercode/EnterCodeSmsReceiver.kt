/*
 * Feeds codes read from incoming SMS into the view model as typed input, with null becoming empty.
 */
package com.melnodex.melnodex.ui.promotion.baseauthenticated.entercode

import sms.SmsReceiver

class EnterCodeSmsReceiver(
    val viewModel: EnterCodeViewModel
): SmsReceiver.Listener {
    override fun onCodeReceived(sms: String?) {
        viewModel.onEvent(EnterCodeEvent.CodeChanged(sms ?: ""))
    }
}
