/*
 * Each invoke starts a new coroutine in the supplied scope and calls H on the bottom-sheet state
 * inside it, and nothing is cancelled or awaited.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowModalSheetLauncher(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            modalSheetState.H()
        }
    }
}
