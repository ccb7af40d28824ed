/*
 * Click handler that runs the onBack callback held by the API actions.
 */
package com.melnodex.melnodex.ui.api.createApi

import zm.ApiActions

internal class ToolbarBackAction(private val actionAndEdit: ApiActions) : () -> Unit {
    override fun invoke() = actionAndEdit.onBack.invoke()
}
