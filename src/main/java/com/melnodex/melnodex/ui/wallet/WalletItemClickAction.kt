/*
 * A click handler that passes the wallet's currencyId to actions.onWalletClick each time it is
 * invoked.
 */
package com.melnodex.melnodex.ui.wallet

import com.melnodex.melnodex.models.WalletItemShort

import wallet.WalletActions

class WalletItemClickAction(
    private val actions: WalletActions,
    private val walletItemShort: WalletItemShort
) : () -> Unit {
    override fun invoke() {
        actions.onWalletClick(walletItemShort.currencyId)
    }
}
