/*
 * Launches a coroutine in the given scope that calls H on the bottom-sheet state, and is exposed
 * as a no-argument callback.
 */
package com.melnodex.melnodex.ui.cardsaccounts

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ShowModalSheet(
    private val coroutineScope: CoroutineScope,
    private val modalSheetState: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            modalSheetState.H()
        }
    }
}
