/*
 * Runs one request for the available amount of a currency id and feeds the wallet repository's
 * flow into GetAvailableCurrencyCollector; GiftCardViewModel.getAvailableCurrency launches it in
 * viewModelScope.
 */
package com.melnodex.melnodex.ui.giftcard

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.onCompletion

internal class GetAvailableCurrencyJob(
    private val viewModel: GiftCardViewModel,
    private val id: Long,
) {
    internal suspend fun execute() {
        viewModel.walletRepo.getAvailable(id)
            // Cancel the collecting coroutine once the flow completes.
            .onCompletion { coroutineContext.cancel() }
            .collect(GetAvailableCurrencyCollector(viewModel))
    }
}
