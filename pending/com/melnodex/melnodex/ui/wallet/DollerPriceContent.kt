/*
 * Composable lambda that calls the fragment's DollerPrice again with the captured wallet state and
 * item. It ignores the incoming change flags and uses the captured ones with the lowest bit set.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function2
import qm.WalletItemShort
import t1.Composer
import tq.WalletState

internal class DollerPriceContent(
    private val fragment: WalletFragment,
    private val walletState: WalletState,
    private val walletItemShort: WalletItemShort,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        fragment.DollerPrice(
            walletState,
            walletItemShort,
            composer,
            this.changed or 1
        )
    }
}
