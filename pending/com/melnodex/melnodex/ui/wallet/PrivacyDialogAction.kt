/*
 * A callback that passes true to the wallet actions' privacy dialog handler whenever it is called.
 */
package com.melnodex.melnodex.ui.wallet

import bv.Function0
import tq.WalletActions

internal class PrivacyDialogAction(
    private val actions: WalletActions
) : Function0<Unit> {

    override fun invoke() {
        actions.onShowPrivacyDialog().invoke(true)
    }
}
