/*
 * Wraps a call to the fragment's AllTypeView with fixed arguments as a function of a Composer and
 * an Int, so the same call can be run again later.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import wallet.WalletState

internal class WalletFragment_AllTypeView_2(

    private val fragment: WalletFragment,

    private val toggleChangeLayout: Function1<String, Unit>,

    private val state: WalletState,

    private val changed: Int

) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, flags: Int) {

        // The flags argument is ignored; the stored changed value is passed with its lowest bit
        // set, so 6 becomes 7 and 7 stays 7.
        fragment.AllTypeView(

            toggleChangeLayout,

            state,

            composer,

            changed or 1

        )

    }

}
