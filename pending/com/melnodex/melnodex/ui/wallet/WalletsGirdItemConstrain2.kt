/*
 * Constraint block used for the grid item's text column: makes three l_2 calls on ConstrainScope
 * values, all with zero offsets and 6 rather than 4.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda
import qk.l_2

internal object WalletsGirdItemConstrain2 : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        l_2.n(scope.h(), scope.f().g(), 0f, 0f, 6, null)
        l_2.o(scope.g(), scope.f().f(), 0f, 0f, 6, null)
        l_2.o(scope.d(), scope.f().e(), 0f, 0f, 6, null)
    }
}
