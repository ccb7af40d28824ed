/*
 * Places a child 10 dp after the end of bannerColorBox. Linking its top and bottom to the parent's
 * edges centers it vertically in the parent.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import kotlin.jvm.functions.Function1

internal class WalletFragment_ChartItemList_1_2_1_2_1(

    private val bannerColorBox: ConstrainedLayoutReference

) : Function1<ConstrainScope, Unit> {

    override fun invoke(scope: ConstrainScope) {

        scope.start.linkTo(

            bannerColorBox.end,

            margin = 10.dp

        )

        scope.top.linkTo(scope.parent.top)

        scope.bottom.linkTo(scope.parent.bottom)

    }

}
