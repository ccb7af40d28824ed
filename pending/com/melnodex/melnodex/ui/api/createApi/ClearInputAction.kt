/*
 * Empties the shared text state and, when no confirm button is shown, also resets the form's name
 * to an empty string.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.runtime.MutableState
import apiform.ApiActions

internal class ClearInputAction(
    private val showConfirmBottom: Boolean,
    private val actionAndEdit: ApiActions,
    private val stateDelegate: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        stateDelegate.value = ""
        if (!showConfirmBottom) actionAndEdit.name("")
    }
}
