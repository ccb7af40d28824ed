/*
 * Callback that forwards each call to onBack on the given actions.
 */
package com.melnodex.melnodex.ui.easyDeal

import ho.EasyDealActions

import kotlin.jvm.internal.Lambda

internal class EasyDealToolbarBack(
    val actions: EasyDealActions
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        actions.onBack()
    }
}
