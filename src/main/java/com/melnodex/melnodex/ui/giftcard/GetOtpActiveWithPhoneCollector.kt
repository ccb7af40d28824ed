/*
 * Reacts to the request that sends an activation code to the card's phone, and shares the
 * receive-card loading flag with the other activation paths.
 */
package com.melnodex.melnodex.ui.giftcard

import common.Event
import kotlinx.coroutines.flow.FlowCollector
import resource.Resource

internal class GetOtpActiveWithPhoneCollector(
    private val viewModel: GiftCardViewModel,
) : FlowCollector<Resource<Unit>> {
    override suspend fun emit(value: Resource<Unit>) {
        viewModel.receiveCardActivationLoading.value = value is Resource.Loading
        if (value is Resource.Success) {
            // A successful send starts a 120-second countdown but does not mark the card as
            // activated.
            viewModel.startCountdown(120)
        } else if (value is Resource.Error) {
            if (value.error == null) {
                viewModel.reqOtpActiveWithPhoneError.value = Event(null)
            } else {
                viewModel.reqOtpActiveWithPhoneError.value = Event(value.error)
            }
        }
    }
}
