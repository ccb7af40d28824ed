/*
 * Centers a child horizontally between the parent's start and end edges. Its top sits directly
 * against the bottom of the EquivalentConvertColumn reference, with no margin.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class WalletFragment_AmountView_1_1_12_1(

    private val EquivalentConvertColumn: ConstrainedLayoutReference

) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.end.linkTo(scope.parent.end)

        scope.start.linkTo(scope.parent.start)

        scope.top.linkTo(EquivalentConvertColumn.bottom)

    }

}
