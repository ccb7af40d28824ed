/*
 * Parses the view model's Aparat wallet URL and opens it in a Custom Tab built with default
 * options each time this runs.
 */
package com.melnodex.melnodex.ui.wallet

import android.net.Uri
import bv.Function0
import q.CustomTabsIntent

internal class IntentToAparatAction(
    private val receiver: WalletFragment
) : Function0<Unit> {
    override fun invoke() {
        CustomTabsIntent.Builder()
            .build()
            .launchUrl(
                receiver.V0(),
                Uri.parse(receiver.getViewModel().getAparatWalletUrl())
            )
    }
}
