/*
 * Content lambda that calls the dialog's CheckShowPairOrCurrencyListView again with the captured
 * state and action. It passes the captured flags with the lowest bit set and ignores its own
 * integer argument.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.runtime.Composer
import filter.FilterAction
import filter.FilterState

internal class CheckShowPairOrCurrencyListViewContent1(
    private val dialog: FilterDialog,
    private val state: FilterState,
    private val action: FilterAction,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        dialog.CheckShowPairOrCurrencyListView(state, action, p1, changed or 0b0001)
    }
}
