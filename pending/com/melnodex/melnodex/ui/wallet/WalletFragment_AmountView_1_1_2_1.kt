/*
 * Places a child right after the end edge of allAmountView. Linking its top and bottom to that
 * view's top and bottom centers it vertically on the view.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class WalletFragment_AmountView_1_1_2_1(

    private val allAmountView: ConstrainedLayoutReference

) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.start.linkTo(allAmountView.end)

        scope.top.linkTo(allAmountView.top)

        scope.bottom.linkTo(allAmountView.bottom)

    }

}
