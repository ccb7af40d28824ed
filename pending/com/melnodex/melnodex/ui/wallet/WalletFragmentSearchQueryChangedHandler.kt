/*
 * Forwards every string it receives, including an empty one, unchanged to
 * actions.onSearchQueryChange and returns f_2.INSTANCE.
 */
package com.melnodex.melnodex.ui.wallet

import bv.l_2
import kotlin.jvm.internal.Lambda
import ru.f_2
import wallet.WalletActions

internal class WalletFragmentSearchQueryChangedHandler(
    private val actions: WalletActions
) : Lambda<f_2>(1), l_2<String, f_2> {
    override fun k(it: String): f_2 {
        actions.onSearchQueryChange.k(it)
        return f_2.INSTANCE
    }
}
