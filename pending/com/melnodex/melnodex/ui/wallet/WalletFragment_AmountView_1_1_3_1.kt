/*
 * Click handler that calls exchangeClick on the stored WalletActions, taking no arguments.
 */
package com.melnodex.melnodex.ui.wallet

import kotlin.jvm.functions.Function0
import wallet.WalletActions

internal class WalletFragment_AmountView_1_1_3_1(

    private val actions: WalletActions

) : Function0<Unit> {

    override fun invoke() = actions.exchangeClick()

}
