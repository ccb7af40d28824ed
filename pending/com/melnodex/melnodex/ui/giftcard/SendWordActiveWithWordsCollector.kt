package com.melnodex.melnodex.ui.giftcard

import livedata.Event
import kotlinx.coroutines.flow.FlowCollector
import giftcardmodels.WordActivationResult
import resource.Resource

internal class SendWordActiveWithWordsCollector(
    private val viewModel: GiftCardViewModel,
) : FlowCollector<Resource<WordActivationResult>> {
    override suspend fun emit(value: Resource<WordActivationResult>) {
        viewModel.receiveCardActivationLoading.value = value is Resource.Loading
        if (value is Resource.Success) {
            // Only an accepted word completes activation. A rejected result or null data is stored
            // in sendWordActiveWithWordsSuccess so the screen can show it.
            if (value.data != null && value.data!!.isSuccess) {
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
            // The error flag is raised only when a word result is still held since the last reset,
            // meaning an earlier word came back unsuccessful.
            if (viewModel.sendWordActiveWithWordsSuccess.value?.content != null) {
                viewModel.hasActiveWithWordError.value = true
            }
        }
    }
}
