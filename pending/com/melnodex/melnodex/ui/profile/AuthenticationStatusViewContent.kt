/*
 * Recomposes ProfileFragment.AuthenticationStatusView for the captured fragment; the incoming rhs
 * is ignored and the stored flags go on with bit 0 set.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2

internal class AuthenticationStatusViewContent(
    private val fragment: ProfileFragment,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        return ProfileFragment.AuthenticationStatusView(fragment, lhs, changed or 1)
    }

}
