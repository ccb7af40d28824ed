/*
 * Recomposes ProfileFragment.AuthenticationView with the captured fragment, profile state and
 * actions, so the runtime can redraw the whole authentication section on its own.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import profile.ProfileActions
import profile.ProfileState

internal class AuthenticationViewRoot(
    private val fragment: ProfileFragment,
    private val profileState: ProfileState,
    private val actions: ProfileActions,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        // rhs is discarded; the changed flags stored at creation are forwarded with bit 0 set.
        return ProfileFragment.AuthenticationView(fragment, profileState, actions, lhs, changed or 1)
    }

}
