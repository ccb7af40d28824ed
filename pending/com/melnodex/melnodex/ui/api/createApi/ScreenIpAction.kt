/*
 * Passes each IP string it receives to the fragment's view model through addIp, with no checks.
 */
package com.melnodex.melnodex.ui.api.createApi

import kotlin.jvm.internal.Lambda

internal class ScreenIpAction(
    private val fragment: CreateAndEditApiFragment,
) : Lambda<Unit>(1), (String) -> Unit {

    override fun invoke(ip: String) {
        fragment.viewModel.addIp(ip)
    }
}
