package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.snapshotFlow

class ModalSheetStateObserver(
    private val modalSheetState: ModalBottomSheetState,
    private val fragment: CardsAndAccountsFragment
) {
    // Follows the sheet's value and hands every change to the collector
    suspend fun observe() {
        // Suspends until cancelled; snapshotFlow emits only when the read result differs from the
        // previous one.
        snapshotFlow { modalSheetState.m() }.collect(
            collector = ModalSheetStateCollector(fragment)
        )
    }

}
