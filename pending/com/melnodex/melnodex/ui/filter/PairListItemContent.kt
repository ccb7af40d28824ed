/*
 * Content lambda that calls the dialog's PairListItem again with the possibly null pair and the
 * captured action. It passes the captured flags with the lowest bit set.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.runtime.Composer
import com.melnodex.melnodex.models.CurrencyPairOnly
import filter.FilterAction

internal class PairListItemContent(
    private val dialog: FilterDialog,
    private val currencyPairOnly: CurrencyPairOnly?,
    private val action: FilterAction,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        dialog.PairListItem(currencyPairOnly, action, p1, changed or 0b0001)
    }
}
