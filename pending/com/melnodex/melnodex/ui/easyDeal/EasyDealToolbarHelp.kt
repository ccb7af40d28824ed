/*
 * Callback that asks the actions to show the HELP dialog each time it runs.
 */
package com.melnodex.melnodex.ui.easyDeal

import ho.EasyDealActions

import kotlin.jvm.internal.Lambda

internal class EasyDealToolbarHelp(
    val actions: EasyDealActions
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        actions.showDialog(DialogType.HELP)
    }
}
