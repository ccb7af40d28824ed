/*
 * Recomposition callback that calls the fragment's ApiLimitedView again with the state and actions
 * captured at construction.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.runtime.Composer
import apiform.ApiActions
import apiform.ApiUiState

internal class ApiLimitedViewUpdater(
    private val fragment: CreateAndEditApiFragment,
    private val stateAndEdit: ApiUiState,
    private val actionAndEdit: ApiActions,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The flags passed on are the captured `changed` with the lowest bit set, e.g. 0b0110 becomes
     * 0b0111.
     */
    override fun invoke(composer: Composer, int: Int) {
        // Re-runs the composable with the caller's change flags
        fragment.ApiLimitedView(stateAndEdit, actionAndEdit, composer, changed or 0x0001)
    }
}
