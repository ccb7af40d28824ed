/*
 * Passes the UI state's withoutCode flag, read at each invocation rather than at construction, to
 * withdrawWithoutCode.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions
import apiform.ApiUiState

internal class SetWithdrawWithoutCodeAction(
    private val actionAndEdit: ApiActions,
    private val stateAndEdit: ApiUiState,
) : () -> Unit {
    override fun invoke() {
        actionAndEdit.withdrawWithoutCode(stateAndEdit.withoutCode)
    }
}
