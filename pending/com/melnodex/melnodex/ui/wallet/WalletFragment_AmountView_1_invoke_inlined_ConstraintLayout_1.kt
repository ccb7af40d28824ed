/*
 * Semantics function that assigns the given Measurer as the designInfoProvider of whichever node
 * it is applied to, replacing any earlier value.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import kotlin.jvm.functions.Function1

class WalletFragment_AmountView_1_invoke_inlined_ConstraintLayout_1(

    private val measurer: Measurer

) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(receiver: SemanticsPropertyReceiver) {

        receiver.designInfoProvider = measurer

    }

}
