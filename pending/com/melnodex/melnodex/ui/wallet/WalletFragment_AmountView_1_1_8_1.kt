/*
 * Positions a child 12 dp under the yesterdayChanges reference. Its start edge is at the parent's
 * start, however far that reference sits horizontally.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class WalletFragment_AmountView_1_1_8_1(

    private val yesterdayChanges: ConstrainedLayoutReference

) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(

            yesterdayChanges.bottom,

            margin = 12.dp

        )

        scope.start.linkTo(scope.parent.start)

    }

}
