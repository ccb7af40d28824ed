/*
 * Passes each WithdrawType it receives to the fragment's view model through onWithdrawTypeChanged,
 * holding nothing but the fragment.
 */
package com.melnodex.melnodex.ui.api.createApi

import kotlin.jvm.internal.Lambda

internal class ScreenWithdrawTypeAction(
    private val fragment: CreateAndEditApiFragment,
) : Lambda<Unit>(1), (WithdrawType) -> Unit {

    override fun invoke(withdrawType: WithdrawType) {
        fragment.viewModel.onWithdrawTypeChanged(withdrawType)
    }
}
