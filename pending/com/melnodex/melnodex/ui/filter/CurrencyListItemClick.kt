/*
 * Toggle for one currency row. An unchecked row selects the currency and a checked row unselects
 * it. The shared checked state then flips, so the next click does the opposite.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.runtime.MutableState
import com.melnodex.melnodex.models.Currency
import filter.FilterAction

internal class CurrencyListItemClick(
    private val isChecked: MutableState<Boolean>,
    private val action: FilterAction,
    private val currency: Currency
) : Function0<Unit> {
    override fun invoke() {
        if (!isChecked.value) action.selectCurrency(currency)
        else action.unselectCurrency(currency)
        // The flip happens after the action, so the branch above sees the value from before the
        // click.
        isChecked.value = !isChecked.value
    }
}
