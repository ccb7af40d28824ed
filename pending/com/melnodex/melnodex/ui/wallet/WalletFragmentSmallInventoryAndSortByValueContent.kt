/*
 * Captures the fragment, actions, state and flags of one SmallInventoryAndSortByValue call so that
 * the same call can be replayed later with only a new composer.
 */
package com.melnodex.melnodex.ui.wallet

import bv.p_2
import kotlin.jvm.internal.Lambda
import ru.f_2
import t1.d_2
import wallet.WalletActions
import wallet.WalletState

// Recomposes SmallInventoryAndSortByValue with the flags it was first called with.
internal class WalletFragmentSmallInventoryAndSortByValueContent(
    private val fragment: WalletFragment,
    private val actions: WalletActions,
    private val walletState: WalletState,
    private val changed: Int
) : Lambda<f_2>(2), p_2<d_2, Int, f_2> {
    /**
     * The changed argument is ignored. Bit 0 is always set on the stored flags, so 0x240 is
     * replayed as 0x241, and 0x241 stays 0x241.
     */
    override fun j0(composer: d_2, ignoredChanged: Int): f_2 {
        fragment.SmallInventoryAndSortByValue(actions, walletState, composer, changed or 1)

        return f_2.INSTANCE
    }
}
