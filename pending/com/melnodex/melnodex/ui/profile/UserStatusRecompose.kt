/*
 * Re-invokes the fragment's UserStatus with the captured profileState and actions on the composer
 * it receives. Its own Int argument is unused, and changed is sent as changed or 1, so 6 becomes
 * 7.
 */
package com.melnodex.melnodex.ui.profile

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import profile.ProfileActions
import profile.ProfileState

internal class UserStatusRecompose(
    private val fragment: ProfileFragment,
    private val profileState: ProfileState,
    private val actions: ProfileActions,
    private val changed: Int
): Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p: Composer, i: Int) {
        fragment.UserStatus(
            profileState,
            actions,
            p,
            changed or 1
        )
    }
}
