/*
 * Click callback bound to one ip string, which it passes to the form's ipAddress action.
 */
package com.melnodex.melnodex.ui.api.createApi

import apiform.ApiActions

internal class IpSelectAction(private val actionAndEdit: ApiActions, private val ip: String) :
    () -> Unit {
    override fun invoke() {
        actionAndEdit.ipAddress(ip)
    }
}
