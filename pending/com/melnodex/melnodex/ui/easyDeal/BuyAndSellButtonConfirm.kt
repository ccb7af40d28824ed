/*
 * Click handler for the buy and sell button: it hides the soft keyboard when it can, then asks the
 * actions to show the confirmation dialog.
 */
package com.melnodex.melnodex.ui.easyDeal

import com.melnodex.melnodex.ui.utils.UiUtils

import ho.EasyDealActions

import kotlin.jvm.internal.Lambda

internal class BuyAndSellButtonConfirm(
    val fragment: EasyDealFragment,
    val actions: EasyDealActions
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        val view = fragment.view
        // The keyboard is hidden only while the fragment has both a view and a context; if either
        // is null that step is skipped, but the dialog still opens.
        if (view != null) {
            val context = fragment.context
            if (context != null) {
                UiUtils.hideKeyboard(context, view)
            }
        }
        actions.showDialog(DialogType.CONFIRM)
    }
}
