/*
 * Click callback that selects IpType.SpecialIp through the form's ipType action.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions

internal class IpLimitedSpecialAction(
    private val actionAndEdit: ApiActions,
) : () -> Unit {
    override fun invoke() {
        actionAndEdit.ipType(IpType.SpecialIp)
    }
}
