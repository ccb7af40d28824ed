/*
 * Click handler that sets the selected withdraw type to WITH_CODE through the actions' selector.
 */
package com.melnodex.melnodex.ui.api.createApi

import zm.ApiActions

internal class WithdrawCodeAction(
    private val actionAndEdit: ApiActions,
) : () -> Unit {
    override fun invoke() = actionAndEdit.withdrawTypeSelector.setType(WithdrawType.WITH_CODE)
}
