/*
 * Passes the boolean straight to WalletViewModel.refresh, so each caller chooses the show flag.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function1

internal class RefreshWalletsAction(
    private val receiver: WalletViewModel
) : Function1<Boolean, Unit> {

    override fun invoke(show: Boolean) {
        receiver.refresh(show)
    }
}
