/*
 * Restarts one chart row by calling fragment.ChartItemList again with the arguments captured when
 * it last ran.
 */
package com.melnodex.melnodex.ui.wallet

import qm.WalletItemShort
import t1.Composer
import tq.WalletActions

/** Runs ChartItemList again when its recompose scope is invalidated. */
internal class ChartItemListRecomposer(
    private val fragment: WalletFragment,
    private val walletItemShort: WalletItemShort,
    private val privacyMode: Boolean,
    private val actions: WalletActions,
    private val changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Ignores changedFlags and passes the captured changed value with its lowest bit set.
        fragment.ChartItemList(walletItemShort, privacyMode, actions, composer, changed or 1)
    }
}
