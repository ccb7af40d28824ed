/*
 * Recomposition callback that calls the fragment's IpLimitedView again with the state and actions
 * captured at construction.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.runtime.Composer
import apiform.ApiActions
import apiform.ApiUiState

internal class IpLimitedViewUpdater(
    private val fragment: CreateAndEditApiFragment,
    private val stateAndEdit: ApiUiState,
    private val actionAndEdit: ApiActions,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The flags passed on are the captured `changed` with the lowest bit set, e.g. 0b0010 becomes
     * 0b0011.
     */
    override fun invoke(composer: Composer, int: Int) {
        // Re-runs the composable with the caller's change flags
        fragment.IpLimitedView(stateAndEdit, actionAndEdit, composer, changed or 0x0001)
    }
}
