/*
 * A callback that passes true to the wallet actions' deposit/withdraw handler whenever it is
 * called.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function0
import tq.WalletActions

internal class DepositWithdrawOpenAction(
    private val actions: WalletActions
) : Function0<Unit> {
    override fun invoke() {
        actions.onDepositWithdraw().invoke(true)
    }
}
