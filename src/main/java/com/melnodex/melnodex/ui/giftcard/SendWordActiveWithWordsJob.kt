/*
 * Sends one word for a card number, passing a null word through unchanged, and feeds the
 * repository's reply flow into SendWordActiveWithWordsCollector;
 * GiftCardViewModel.sendWordActiveWithWords launches it.
 */
package com.melnodex.melnodex.ui.giftcard

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onCompletion

internal class SendWordActiveWithWordsJob(
    private val viewModel: GiftCardViewModel,
    private val cardNumber: String,
    private val word: String?,
) {
    internal suspend fun execute() {
        viewModel.giftCardRepo.sendWord(cardNumber, word)
            // Cancel the collecting coroutine once the flow completes.
            .onCompletion { coroutineContext.cancel() }
            .collect(SendWordActiveWithWordsCollector(viewModel))
    }
}
