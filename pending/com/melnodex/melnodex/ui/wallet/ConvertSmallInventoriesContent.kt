/*
 * Composable lambda that calls the fragment's ConvertSmallInventoriesViewItem again with the
 * captured actions.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function2
import tq.WalletActions
import t1.Composer

internal class ConvertSmallInventoriesContent(
    private val fragment: WalletFragment,
    private val actions: WalletActions,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is ignored; the captured flags are passed with their
        // lowest bit set by OR-ing in 1.
        fragment.ConvertSmallInventoriesViewItem(actions, composer, this.changed or 1)
    }
}
