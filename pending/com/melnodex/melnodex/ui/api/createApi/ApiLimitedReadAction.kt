/*
 * Click callback that passes CheckedType.READ to the form's checkedType action.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions

internal class ApiLimitedReadAction(
    private val actionAndEdit: ApiActions,
) : () -> Unit {
    override fun invoke() {
        actionAndEdit.checkedType(CheckedType.READ)
    }
}
