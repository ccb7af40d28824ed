/*
 * Click callback for a grid wallet item: reads the onWalletClick handler from actions when clicked
 * and passes it this wallet's id.
 */
package com.melnodex.melnodex.ui.wallet

import kotlin.jvm.internal.Lambda
import model.WalletItemShort
import wallet.WalletActions

internal class WalletsGirdItem1(private val actions: WalletActions, private val walletItemShort: WalletItemShort) :
    Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        actions.onWalletClick().invoke(walletItemShort.getId())
    }
}
