/*
 * Holds the arguments of one BuyAndSellButton call so the composition can run it again; invoking
 * it calls EasyDealFragment.BuyAndSellButton with the same fragment, state, actions and modifier.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import ho.EasyDealActions
import ho.EasyDealState

import kotlin.jvm.internal.Lambda

// Recomposes BuyAndSellButton when its restart scope is invalidated.
internal class BuyAndSellButtonComposable(
    val fragment: EasyDealFragment,
    val state: EasyDealState,
    val actions: EasyDealActions,
    val modifier: Modifier,
    val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // The incoming force value is ignored; the stored flags are reused with their lowest bit
        // set, so changed 4 is passed on as 5.
        EasyDealFragment.BuyAndSellButton(fragment, state, actions, modifier, composer, changed or 1)
    }
}
