/*
 * Composes the fragment's withdraw type section from the state, actions and flags captured at
 * construction; the flags passed at invocation are not used.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.runtime.Composer
import zm.ApiActions
import zm.ApiUiState

internal class WithdrawTypeContent(
    private val fragment: CreateAndEditApiFragment,
    private val stateAndEdit: ApiUiState,
    private val actionAndEdit: ApiActions,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // Bit 1 is set on the stored flags before they are forwarded; for example, 0x208 becomes
        // 0x209.
        fragment.withdrawType(
            state = stateAndEdit,
            actions = actionAndEdit,
            composer = composer,
            changed = changed or 0x1,
        )
    }
}
