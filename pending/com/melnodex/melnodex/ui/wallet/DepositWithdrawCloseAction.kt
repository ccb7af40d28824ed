/*
 * A callback that passes false to the wallet actions' deposit/withdraw handler whenever it is
 * called.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function0
import tq.WalletActions

internal class DepositWithdrawCloseAction(
    private val actions: WalletActions
) : Function0<Unit> {
    override fun invoke() {
        actions.onDepositWithdraw().invoke(false)
    }
}
