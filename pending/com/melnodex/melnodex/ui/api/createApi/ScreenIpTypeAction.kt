/*
 * Passes each IpType it receives to the fragment's view model through onIpTypeChanged; only the
 * fragment is held.
 */
package com.melnodex.melnodex.ui.api.createApi

import kotlin.jvm.internal.Lambda

internal class ScreenIpTypeAction(
    private val fragment: CreateAndEditApiFragment,
) : Lambda<Unit>(1), (IpType) -> Unit {

    override fun invoke(ipType: IpType) {
        fragment.viewModel.onIpTypeChanged(ipType)
    }
}
