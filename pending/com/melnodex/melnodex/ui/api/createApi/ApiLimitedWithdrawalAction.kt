/*
 * Click callback that passes CheckedType.WITHDRAWAL to the form's checkedType action.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions

internal class ApiLimitedWithdrawalAction(
    private val actionAndEdit: ApiActions,
) : () -> Unit {
    override fun invoke() {
        actionAndEdit.checkedType(CheckedType.WITHDRAWAL)
    }
}
