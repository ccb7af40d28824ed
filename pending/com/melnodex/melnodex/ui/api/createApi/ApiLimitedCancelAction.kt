/*
 * Click callback that passes CheckedType.CANCEL to the form's checkedType action.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions

internal class ApiLimitedCancelAction(
    private val actionAndEdit: ApiActions,
) : () -> Unit {
    override fun invoke() {
        actionAndEdit.checkedType(CheckedType.CANCEL)
    }
}
