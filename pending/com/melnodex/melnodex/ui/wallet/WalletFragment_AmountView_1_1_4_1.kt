/*
 * Pins a child to the parent's end edge. Linking its top and bottom to the matching edges of
 * allAmountView centers it vertically on that view.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class WalletFragment_AmountView_1_1_4_1(

    private val allAmountView: ConstrainedLayoutReference

) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.end.linkTo(scope.parent.end)

        scope.top.linkTo(allAmountView.top)

        scope.bottom.linkTo(allAmountView.bottom)

    }

}
