/*
 * Works the same way as CheckShowPairOrCurrencyListViewContent1. It calls that composable with the
 * captured state and action, passes the flags with the lowest bit set and ignores its integer
 * argument.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.runtime.Composer
import filter.FilterAction
import filter.FilterState

internal class CheckShowPairOrCurrencyListViewContent2(
    private val dialog: FilterDialog,
    private val state: FilterState,
    private val action: FilterAction,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        dialog.CheckShowPairOrCurrencyListView(state, action, p1, changed or 0b0001)
    }
}
