/*
 * Toggle for one currency-pair row. An unchecked row selects the pair and a checked row unselects
 * it. The shared checked state then flips, so the next click reverses it.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.runtime.MutableState
import com.melnodex.melnodex.models.CurrencyPairOnly
import filter.FilterAction

internal class PairListItemClick(
    private val isChecked: MutableState<Boolean>,
    private val action: FilterAction,
    private val currencyPairOnly: CurrencyPairOnly
) : Function0<Unit> {
    override fun invoke() {
        if (!isChecked.value) action.selectPair(currencyPairOnly)
        else action.unselectPair(currencyPairOnly)
        // The flip happens after the action, so the branch above sees the state from before the
        // click.
        isChecked.value = !isChecked.value
    }
}
