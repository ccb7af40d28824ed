/*
 * Callback that forwards each call to onHistory on the given actions.
 */
package com.melnodex.melnodex.ui.easyDeal

import ho.EasyDealActions

import kotlin.jvm.internal.Lambda

internal class EasyDealToolbarHistory(
    val actions: EasyDealActions
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        actions.onHistory()
    }
}
