/*
 * A Unit-event callback that ignores its argument and runs the wallet actions' open settings
 * handler.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function1
import tq.WalletActions

internal class OpenSettingsAction(
    private val actions: WalletActions
) : Function1<Unit, Unit> {

    override fun invoke(event: Unit) {
        actions.onOpenSettings().invoke()
    }
}
