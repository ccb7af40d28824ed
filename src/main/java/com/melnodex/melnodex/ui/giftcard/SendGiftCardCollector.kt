/*
 * Applies each Resource from the create-gift-card flow to the view model: the loading flag, the
 * created card's result and any error.
 */
package com.melnodex.melnodex.ui.giftcard

import common.Event
import kotlinx.coroutines.flow.FlowCollector
import domain.CreateGiftCardSuccess
import resource.Resource

internal class SendGiftCardCollector(
    private val viewModel: GiftCardViewModel,
) : FlowCollector<Resource<CreateGiftCardSuccess>> {
    override suspend fun emit(value: Resource<CreateGiftCardSuccess>) {
        // Both Success and Error clear the flag, so it reflects only a pending request.
        viewModel.createGiftCardLoading.value = value is Resource.Loading

        if (value is Resource.Success) {
            viewModel.createGiftCardSuccess.value = Event(value.data)
        } else if (value is Resource.Error) {
            if (value.error == null) {
                viewModel.createGiftCardError.value = Event(null)
            } else {
                viewModel.createGiftCardError.value = Event(value.error)
            }
        }
    }
}
