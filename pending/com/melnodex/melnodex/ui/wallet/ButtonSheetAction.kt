/*
 * Forwards a Unit event to the wallet actions' button sheet callback, always requesting the
 * VIEW_TYPE sheet.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function1
import tq.WalletActions

internal class ButtonSheetAction(
    private val actions: WalletActions
) : Function1<Unit, Unit> {
    override fun invoke(event: Unit) {
        actions.onShowButtonSheet().invoke(ButtonSheetType.VIEW_TYPE)
    }
}
