/*
 * Fills a lazy list with one row for each currency in the state, or with no rows when the currency
 * list is null. Each row is drawn by a CurrencyListRowContent wrapped in a composable lambda
 * instance with a fixed key.
 */
package com.melnodex.melnodex.ui.filter

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import filter.FilterAction
import filter.FilterState

internal class CurrencyListContent(
    private val state: FilterState,
    private val dialog: FilterDialog,
    private val action: FilterAction,
    private val dirty: Int
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) = p1.items(count = state.currencies?.size ?: 0,
        key = null,
        itemContent = composableLambdaInstance(-1385999760,
            true,
            CurrencyListRowContent(state, dialog, action, dirty)))
}
