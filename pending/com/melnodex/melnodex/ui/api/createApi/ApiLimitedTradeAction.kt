/*
 * Click callback that passes CheckedType.TRADE to the form's checkedType action.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions

internal class ApiLimitedTradeAction(
    private val actionAndEdit: ApiActions,
) : () -> Unit {
    override fun invoke() {
        actionAndEdit.checkedType(CheckedType.TRADE)
    }
}
