/*
 * Constrains a child to the parent's top with a 12 dp margin and to the parent's start edge,
 * placing it in the top-start corner of the layout.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.functions.Function1

internal object WalletFragment_AmountView_1_1_1 : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.top.linkTo(

            scope.parent.top,

            margin = 12.dp

        )

        scope.start.linkTo(scope.parent.start)

    }

}
