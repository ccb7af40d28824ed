/*
 * Item content for a lazy list that emits the search, small-inventory and sort-by-value header,
 * passing the captured actions and state together with flags derived from dirty.
 */
package com.melnodex.melnodex.ui.wallet

import bv.q_2
import g1.d_2
import kotlin.jvm.internal.Lambda
import ru.f_2
import wallet.WalletActions
import wallet.WalletState

internal class WalletFragmentWalletListWalletsContent(
    private val fragment: WalletFragment,
    private val actions: WalletActions,
    private val walletState: WalletState,
    private val dirty: Int
) : Lambda<f_2>(3), q_2<d_2, t1.d_2, Int, f_2> {
    override fun J(`$this$item`: d_2, composer: t1.d_2, changed: Int): f_2 {
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.D()
        } else {
            // Shifting right by 3 moves the 0x70 bits of dirty into 0xe, which the header then
            // masks with 0xe. For example, dirty 0x70 gives 0xE, and 0xE or 0x240 = 0x24E.
            fragment.SearchAndSmallInventoryAndSortByValueView(
                actions,
                walletState,
                composer,
                ((dirty shr 3) and 0xe) or 0x240
            )
        }

        return f_2.INSTANCE
    }
}
