/*
 * Callback that passes true to onIsBuyChange on the given actions each time it runs.
 */
package com.melnodex.melnodex.ui.easyDeal

import ho.EasyDealActions

import kotlin.jvm.internal.Lambda

internal class BuyAndSellShowSheet(
    val actions: EasyDealActions
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        actions.onIsBuyChange(true)
    }
}
