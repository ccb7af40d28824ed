/*
 * A no-argument callback that runs the wallet actions' convert small inventories handler each time
 * it is called.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function0
import tq.WalletActions

internal class ConvertSmallInventoriesClick(
    private val actions: WalletActions
) : Function0<Unit> {
    override fun invoke() {
        actions.onConvertSmallInventories().invoke()
    }
}
