/*
 * Places a child 12 dp below the EquivalentConvertColumn reference. Its start edge follows the
 * parent's start, not the column's, so moving the column sideways does not move it.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class WalletFragment_AmountView_1_1_7_1(

    private val EquivalentConvertColumn: ConstrainedLayoutReference

) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(

            EquivalentConvertColumn.bottom,

            margin = 12.dp

        )

        scope.start.linkTo(scope.parent.start)

    }

}
