/*
 * Constraint block used for the grid item's logo: calls l_2.n and l_2.o on ConstrainScope values
 * with offsets of -20 and -10.
 */
package com.melnodex.melnodex.ui.wallet

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.jvm.internal.Lambda
import qk.l_2

internal object WalletsGirdItemConstrain1 : Lambda<Unit>(1), Function1<ConstrainScope, Unit> {
    override fun invoke(scope: ConstrainScope) {
        l_2.n(scope.c(), scope.f().d(), -20f, 0f, 4, null)
        l_2.o(scope.g(), scope.f().f(), -10f, 0f, 4, null)
    }
}
