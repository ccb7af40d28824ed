/*
 * Content lambda that calls the dialog's CurrencyListItem again with the captured action and the
 * possibly null currency. It passes the captured flags with the lowest bit set.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.runtime.Composer
import com.melnodex.melnodex.models.Currency
import filter.FilterAction

internal class CurrencyListItemContent(
    private val dialog: FilterDialog,
    private val action: FilterAction,
    private val currency: Currency?,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        dialog.CurrencyListItem(action, currency, p1, changed or 0b0001)
    }
}
