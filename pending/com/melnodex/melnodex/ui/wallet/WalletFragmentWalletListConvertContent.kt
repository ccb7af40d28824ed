/*
 * Item content for a lazy list that emits the fragment's WalletActionButtons with actions and
 * flags taken from the dirty value captured at construction; the item scope is not used.
 */
package com.melnodex.melnodex.ui.wallet

import bv.q_2
import g1.d_2
import kotlin.jvm.internal.Lambda
import ru.f_2
import wallet.WalletActions

internal class WalletFragmentWalletListConvertContent(
    private val fragment: WalletFragment,
    private val actions: WalletActions,
    private val dirty: Int
) : Lambda<f_2>(3), q_2<d_2, t1.d_2, Int, f_2> {
    override fun J(`$this$item`: d_2, composer: t1.d_2, changed: Int): f_2 {
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.D()
        } else {
            // Shifting right by 3 moves the 0x70 bits of dirty into 0xe. For example, dirty 0x30
            // gives 0x6, and 0x6 or 0x40 = 0x46.
            fragment.WalletActionButtons(actions, composer, ((dirty shr 3) and 0xe) or 0x40)
        }

        return f_2.INSTANCE
    }
}
