/*
 * No-argument callback that opens the DialogType.PAIRlIST dialog through actions.openDialog.
 */
package com.melnodex.melnodex.ui.easyDeal

import easydeal.EasyDealActions

internal class EasyDealOtherPairAndRialAction(
    private val actions: EasyDealActions
) : () -> Unit {

    override fun invoke() {
        actions.openDialog(DialogType.PAIRlIST)
    }
}
