/*
 * Runs the form's confirmAction only while the UI state's withoutCode flag is set, and otherwise
 * does nothing.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions
import apiform.ApiUiState

internal class ConfirmWithdrawWithoutCodeAction(
    private val stateAndEdit: ApiUiState,
    private val actionAndEdit: ApiActions,
) : () -> Unit {
    override fun invoke() {
        if (stateAndEdit.withoutCode) actionAndEdit.confirmAction.invoke()
    }
}
