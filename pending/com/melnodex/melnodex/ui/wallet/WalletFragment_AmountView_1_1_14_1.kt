/*
 * Centers a child horizontally in the parent and places it below PortfolioButtonViewRow, keeping
 * 12 dp from that row and 12 dp from the parent's bottom.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class WalletFragment_AmountView_1_1_14_1(

    private val PortfolioButtonViewRow: ConstrainedLayoutReference

) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(

            PortfolioButtonViewRow.bottom,

            margin = 12.dp

        )

        scope.start.linkTo(scope.parent.start)

        scope.end.linkTo(scope.parent.end)

        // Because both top and bottom are linked, the child sits between the row above and the
        // parent's bottom, with 12 dp kept on each side.
        scope.bottom.linkTo(

            scope.parent.bottom,

            margin = 12.dp

        )

    }

}
