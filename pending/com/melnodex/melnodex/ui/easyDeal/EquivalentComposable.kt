/*
 * Holds the arguments of one Equivalent call, including its value string, so the composition can
 * run it again; invoking it calls EasyDealFragment.Equivalent with them.
 */
package com.melnodex.melnodex.ui.easyDeal

import androidx.compose.runtime.Composer

import ho.EasyDealActions
import ho.EasyDealState

import kotlin.jvm.internal.Lambda

// Recomposes Equivalent when its restart scope is invalidated.
internal class EquivalentComposable(
    val fragment: EasyDealFragment,
    val state: EasyDealState,
    val actions: EasyDealActions,
    val value: String,
    val changed: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, force: Int) {
        // The force argument is ignored; the stored flags are passed on with their lowest bit set,
        // so 2 becomes 3.
        EasyDealFragment.Equivalent(fragment, state, actions, value, composer, changed or 1)
    }
}
