/*
 * Keeps the arguments for the fragment's AmountView and replays that call whenever it is invoked
 * with a Composer.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import wallet.WalletActions
import wallet.WalletState

internal class WalletFragment_AmountView_2(

    private val fragment: WalletFragment,

    private val viewState: WalletState,

    private val actions: WalletActions,

    private val changed: Int

) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {

        // The incoming flags are ignored; the saved changed value is passed with its lowest bit
        // forced on, so 4 becomes 5.
        fragment.AmountView(

            viewState,

            actions,

            composer,

            changed or 1

        )

    }

}
