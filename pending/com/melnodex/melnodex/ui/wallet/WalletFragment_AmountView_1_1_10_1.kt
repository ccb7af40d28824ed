/*
 * Centers a child horizontally by linking both its start and its end to the parent. Its top sits
 * directly against the bottom of yesterdayChangesValues, with no margin.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class WalletFragment_AmountView_1_1_10_1(

    private val yesterdayChangesValues: ConstrainedLayoutReference

) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.end.linkTo(scope.parent.end)

        scope.start.linkTo(scope.parent.start)

        scope.top.linkTo(yesterdayChangesValues.bottom)

    }

}
