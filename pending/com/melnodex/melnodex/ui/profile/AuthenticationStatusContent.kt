/*
 * Recomposes ProfileFragment.AuthenticationStatus from the fragment, profile state and actions
 * captured at creation, so the runtime can redraw that status section alone.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import profile.ProfileActions
import profile.ProfileState

internal class AuthenticationStatusContent(
    private val fragment: ProfileFragment,
    private val status: ProfileState,
    private val actions: ProfileActions,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    public override fun invoke(lhs: Composer, rhs: Int) {
        // rhs is not used; only the captured changed value, with bit 0 set, reaches the call.
        return ProfileFragment.AuthenticationStatus(fragment, status, actions, lhs, changed or 1)
    }

}
