/*
 * Passes every Boolean it receives straight to actions.onSmallInventoryToggle and returns
 * f_2.INSTANCE; a value equal to the last one is still forwarded.
 */
package com.melnodex.melnodex.ui.wallet

import bv.l_2
import kotlin.jvm.internal.Lambda
import ru.f_2
import wallet.WalletActions

internal class WalletFragmentSmallInventoryToggleHandler(
    private val actions: WalletActions
) : Lambda<f_2>(1), l_2<Boolean, f_2> {
    override fun k(checked: Boolean): f_2 {
        actions.onSmallInventoryToggle.k(checked)
        return f_2.INSTANCE
    }
}
