/*
 * Click callback that runs the form's submitAction every time it is invoked.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions

internal class CreateOrEditApiClickAction(
    private val actionAndEdit: ApiActions,
) : () -> Unit {
    override fun invoke() {
        actionAndEdit.submitAction.invoke()
    }
}
