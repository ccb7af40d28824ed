/*
 * Click callback that selects IpType.Free through the form's ipType action.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions

internal class IpLimitedFreeAction(
    private val actionAndEdit: ApiActions,
) : () -> Unit {
    override fun invoke() {
        actionAndEdit.ipType(IpType.Free)
    }
}
