/*
 * Text-change callback that stores each new value in the shared state. When no confirm button is
 * shown, it also pushes the value straight to the form's name action.
 */
package com.melnodex.melnodex.ui.api.createApi

import androidx.compose.runtime.MutableState
import apiform.ApiActions

internal class NameValueChangedAction(
    private val showConfirmBottom: Boolean,
    private val actionAndEdit: ApiActions,
    private val stateDelegate: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        stateDelegate.value = it
        if (!showConfirmBottom) actionAndEdit.name(it)
    }
}
