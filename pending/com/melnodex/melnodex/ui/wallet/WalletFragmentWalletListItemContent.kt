/*
 * Item content for a lazy list that emits the fragment's WalletHeader from the captured state and
 * actions; the item scope receiver is never read.
 */
package com.melnodex.melnodex.ui.wallet

import bv.q_2
import g1.d_2
import kotlin.jvm.internal.Lambda
import ru.f_2
import wallet.WalletActions
import wallet.WalletState

internal class WalletFragmentWalletListItemContent(
    private val fragment: WalletFragment,
    private val walletState: WalletState,
    private val actions: WalletActions,
    private val dirty: Int
) : Lambda<f_2>(3), q_2<d_2, t1.d_2, Int, f_2> {
    override fun J(`$this$item`: d_2, composer: t1.d_2, changed: Int): f_2 {
        // The header is emitted unless (changed and 0x51) is 16 and composer.u() is true. For
        // example, dirty 0x35 reaches WalletHeader as 0x30 or 0x208 = 0x238.
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.D()
        } else {
            fragment.WalletHeader(walletState, actions, composer, (dirty and 0x70) or 0x208)
        }

        return f_2.INSTANCE
    }
}
