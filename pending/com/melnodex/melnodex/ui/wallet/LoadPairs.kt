package com.melnodex.melnodex.ui.wallet

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion

// Collected only to trigger loading; the emitted values are ignored.
suspend fun WalletViewModel.loadPairs() {
    // This suspends until the pairs flow completes, so the caller waits for it.
    pairRepo
        .getCurrencyPairs()
        .onCompletion {

        }
        .collect()
}
