/*
 * Click handler for one chart item that passes that item's id to chartClick on the stored
 * WalletActions.
 */
package com.melnodex.melnodex.ui.wallet

import kotlin.jvm.functions.Function0
import model.WalletItemShort
import wallet.WalletActions

internal class WalletFragment_ChartItemList_1_1(

    private val actions: WalletActions,

    private val walletItemShort: WalletItemShort

) : Function0<Unit> {

    override fun invoke() = actions.chartClick(walletItemShort.id)

}
