/*
 * Requests an activation code by phone for one card number and routes the repository's flow
 * through GetOtpActiveWithPhoneCollector; GiftCardViewModel.getOtpActiveWithPhone launches it in
 * viewModelScope.
 */
package com.melnodex.melnodex.ui.giftcard

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onCompletion

internal class GetOtpActiveWithPhoneJob(
    private val viewModel: GiftCardViewModel,
    private val cardNumber: String,
) {
    internal suspend fun execute() {
        viewModel.giftCardRepo.sendOtpWithPhone(cardNumber)
            // Cancel the collecting coroutine once the flow completes.
            .onCompletion { coroutineContext.cancel() }
            .collect(GetOtpActiveWithPhoneCollector(viewModel))
    }
}
