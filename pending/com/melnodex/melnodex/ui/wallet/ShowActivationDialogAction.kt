/*
 * When invoked, calls activePortfolio on the wallet fragment's view model and ignores any result.
 */
package com.melnodex.melnodex.ui.wallet

import kotlin.jvm.internal.Lambda

internal class ShowActivationDialogAction(private val fragment: WalletFragment) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        fragment
            .viewModel
            .activePortfolio()
    }
}
