/*
 * Holds the arguments of one BuyAndSell call so the composition can run it again; invoking it
 * calls EasyDealFragment.BuyAndSell with the same fragment, state, actions and modifier.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import ho.EasyDealActions
import ho.EasyDealState

import kotlin.jvm.internal.Lambda

// Recomposes BuyAndSell when its restart scope is invalidated.
internal class BuyAndSellComposable(
    val fragment: EasyDealFragment,
    val state: EasyDealState,
    val actions: EasyDealActions,
    val modifier: Modifier,
    val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // The force argument is unused; the saved flags get their lowest bit set, so 6 becomes 7.
        EasyDealFragment.BuyAndSell(fragment, state, actions, modifier, composer, changed or 1)
    }
}
