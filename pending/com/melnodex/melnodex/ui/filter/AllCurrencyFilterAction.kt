/*
 * Callback that calls allCurrency on the held action with the filter type captured at
 * construction.
 */
package com.melnodex.melnodex.ui.filter

import filter.FilterAction

internal class AllCurrencyFilterAction(
    private val action: FilterAction,
    private val filterType: FilterType
) : Function0<Unit> {
    override fun invoke() = action.allCurrency(filterType)
}
