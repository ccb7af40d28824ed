/*
 * Places a child 12 dp below allAmountView and lines up its start edge with that view's start
 * edge, so both begin at the same horizontal position.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class WalletFragment_AmountView_1_1_6_1(

    private val allAmountView: ConstrainedLayoutReference

) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(

            allAmountView.bottom,

            margin = 12.dp

        )

        scope.start.linkTo(allAmountView.start)

    }

}
