/*
 * Content lambda that calls the dialog's CurrencyListItemWalletHistory again with the captured
 * currency and state. It passes the captured flags with the lowest bit set and ignores its integer
 * argument.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.runtime.Composer
import com.melnodex.melnodex.models.Currency
import filter.FilterState

internal class CurrencyListItemWalletHistoryContent(
    private val dialog: FilterDialog,
    private val currency: Currency?,
    private val state: FilterState,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        dialog.CurrencyListItemWalletHistory(currency, state, p1, changed or 0b0001)
    }
}
