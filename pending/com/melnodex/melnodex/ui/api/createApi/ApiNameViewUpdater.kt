/*
 * Recomposition callback that calls the fragment's ApiNameView again with the captured actions and
 * state, in that order.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.runtime.Composer
import apiform.ApiActions
import apiform.ApiUiState

internal class ApiNameViewUpdater(
    private val fragment: CreateAndEditApiFragment,
    private val actionAndEdit: ApiActions,
    private val stateAndEdit: ApiUiState,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The flags passed on are the captured `changed` with the lowest bit set, e.g. 0b0100 becomes
     * 0b0101.
     */
    override fun invoke(composer: Composer, int: Int) {
        // Re-runs the composable with the caller's change flags
        fragment.ApiNameView(actionAndEdit, stateAndEdit, composer, changed or 0x0001)
    }
}
