/*
 * Click handler for the filter button. A reset state calls onReset. Otherwise the state's filter
 * type picks one of four action handlers, and any other filter type does nothing.
 */
package com.melnodex.melnodex.ui.filter

import filter.FilterAction
import filter.FilterState

internal class ButtonFilterClick(
    private val state: FilterState,
    private val action: FilterAction
) : Function0<Unit> {
    override fun invoke() {
        if (state.isReset) action.onReset()
        else {
            when (state.filterType) {
                FilterType.WALLET_HISTORY -> action.walletHistory()
                FilterType.MY_ORDER -> action.myOrder()
                FilterType.ALL_TRANSACTION -> action.allTransaction()
                FilterType.LOGIN_HISTORY -> action.loginHistory()
                else -> Unit
            }
        }
    }
}
