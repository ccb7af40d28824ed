/*
 * Anchors a child to the parent's start, top and bottom. Setting its height to fill those
 * constraints stretches it over the parent's full height.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.functions.Function1

internal object WalletFragment_ChartItemList_1_2_1_1 : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.start.linkTo(scope.parent.start)

        scope.top.linkTo(scope.parent.top)

        scope.bottom.linkTo(scope.parent.bottom)

        scope.height = Dimension.fillToConstraints

    }

}
