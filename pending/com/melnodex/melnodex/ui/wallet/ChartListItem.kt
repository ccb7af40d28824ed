/*
 * Renders one chart-list entry by passing the wallet, the state's chartIcons and the actions to
 * the fragment's ChartItemList.
 */
package com.melnodex.melnodex.ui.wallet

import lazy.ItemScope

import model.WalletItemShort

import runtime.UiComposer

import wallet.WalletActions
import wallet.WalletState

class ChartListItem(
    private val fragment: WalletFragment,
    private val walletItemShort: WalletItemShort,
    private val walletState: WalletState,
    private val actions: WalletActions
) : (ItemScope, UiComposer, Int) -> Unit {
    override fun invoke(itemScope: ItemScope, composer: UiComposer, changed: Int) {
        // The body runs unless the changed bits masked by 81 equal 16 while the composer is
        // skipping; in that case the whole group is skipped.
        if (changed and 81 != 16 || !composer.isSkipping()) {
            fragment.ChartItemList(
                walletItemShort,
                walletState.chartIcons,
                actions,
                composer,
                4104
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
