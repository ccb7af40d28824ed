/*
 * Runs one wallet refresh by feeding the repository's fetch flow to the refresh collector, then
 * cancels the calling coroutine when the flow ends.
 */
package com.melnodex.melnodex.ui.wallet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion

internal suspend fun CoroutineScope.launchRefresh(viewModel: WalletViewModel, isSwipeRefresh: Boolean) {
    viewModel.walletRepo.fetch()
        .onCompletion { cause ->
            onRefreshCompletion(cause)
        }
        .collect(WalletViewModelRefreshCollector(viewModel, isSwipeRefresh))
}
