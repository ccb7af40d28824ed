/*
 * Handles the replies to sending a word for card activation. An accepted result marks the card
 * activated, while any other result or error is published for the UI to show.
 */
package com.melnodex.melnodex.ui.giftcard

import common.Event
import kotlinx.coroutines.flow.FlowCollector
import domain.SendWordResult
import resource.Resource

internal class SendWordActiveWithWordsCollector(
    private val viewModel: GiftCardViewModel,
) : FlowCollector<Resource<SendWordResult>> {
    override suspend fun emit(value: Resource<SendWordResult>) {
        viewModel.receiveCardActivationLoading.value = value is Resource.Loading
        if (value is Resource.Success) {
            if (value.data != null && value.data!!.success) {
                viewModel.receiveCardActivationSuccess.value = true
            } else {
                viewModel.sendWordActiveWithWordsSuccess.value = Event(value.data)
            }
        } else if (value is Resource.Error) {
            if (value.error == null) {
                viewModel.sendWordActiveWithWordsError.value = Event(null)
            } else {
                viewModel.sendWordActiveWithWordsError.value = Event(value.error)
            }
            // An error after an already published word result, such as a rejected word followed by
            // a failed retry, also raises hasActiveWithWordError; an error on the first attempt
            // does not.
            if (viewModel.sendWordActiveWithWordsSuccess.value?.content != null) {
                viewModel.hasActiveWithWordError.value = true
            }
        }
    }
}
